package com.belteno.alaska.web;

// Named by ApplicationModule; not held in this source.
public class WebViewUtils {
}
