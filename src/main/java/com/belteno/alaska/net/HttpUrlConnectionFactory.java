package com.belteno.alaska.net;

// Named by ApplicationModule; not held in this source.
public class HttpUrlConnectionFactory {
}
