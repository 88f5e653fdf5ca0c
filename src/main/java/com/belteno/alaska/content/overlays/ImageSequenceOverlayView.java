package com.belteno.alaska.content.overlays;

// Named by ApplicationModule; not held in this source.
public class ImageSequenceOverlayView {
}
