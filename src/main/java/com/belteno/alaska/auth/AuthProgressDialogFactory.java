package com.belteno.alaska.auth;

// Named by ApplicationModule; not held in this source.
public class AuthProgressDialogFactory {
}
