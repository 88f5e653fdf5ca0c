package com.belteno.alaska.folioview.view;

// Named by ApplicationModule; not held in this source.
public class ScrollView2D {
}
