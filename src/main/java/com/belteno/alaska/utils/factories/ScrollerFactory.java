package com.belteno.alaska.utils.factories;

// Named by ApplicationModule; not held in this source.
public class ScrollerFactory {
}
