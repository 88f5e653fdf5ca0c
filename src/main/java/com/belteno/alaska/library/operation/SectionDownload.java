package com.belteno.alaska.library.operation;

// Named by ApplicationModule; not held in this source.
public class SectionDownload {
}
