package com.belteno.alaska.library;

// Named by ApplicationModule; not held in this source.
public class FolioOpenController {
}
