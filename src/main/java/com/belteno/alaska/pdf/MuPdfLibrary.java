package com.belteno.alaska.pdf;

// Named by ApplicationModule; not held in this source.
public class MuPdfLibrary {
}
