package com.belteno.alaska.content.overlays.web;

// Named by ApplicationModule; not held in this source.
public class WebOverlayView {
}
