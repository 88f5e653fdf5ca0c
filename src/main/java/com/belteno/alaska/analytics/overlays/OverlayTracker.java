package com.belteno.alaska.analytics.overlays;

// Named by ApplicationModule; not held in this source.
public class OverlayTracker {
}
