package com.belteno.alaska.content.overlays;

/**
 * Creates the overlays' animator sets; the overlays are not held in this source.
 */
public class AnimatorSetFactory {
}
