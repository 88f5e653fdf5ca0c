package com.belteno.alaska.content.overlays.binding;

// Named by ApplicationModule; not held in this source.
public class OverlayBindingActionService {
}
