package com.belteno.alaska.model;

// Named by ApplicationModule; not held in this source.
public class Section {
}
