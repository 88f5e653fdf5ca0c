package com.belteno.alaska.folioview.model;

// Named by ApplicationModule; not held in this source.
public class VideoOverlayViewModel {
}
