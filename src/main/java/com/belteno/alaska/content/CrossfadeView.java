package com.belteno.alaska.content;

// Named by ApplicationModule; not held in this source.
public class CrossfadeView {
}
