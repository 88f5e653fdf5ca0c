package com.belteno.alaska.image;

// Named by ApplicationModule; not held in this source.
public class BitmapPool {
}
