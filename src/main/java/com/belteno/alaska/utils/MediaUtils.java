package com.belteno.alaska.utils;

// Named by ApplicationModule; not held in this source.
public class MediaUtils {
}
