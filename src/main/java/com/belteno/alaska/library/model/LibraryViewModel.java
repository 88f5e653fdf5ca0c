package com.belteno.alaska.library.model;

// Named by ApplicationModule; not held in this source.
public class LibraryViewModel {
}
