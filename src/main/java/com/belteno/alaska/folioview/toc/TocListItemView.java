package com.belteno.alaska.folioview.toc;

// Named by ApplicationModule; not held in this source.
public class TocListItemView {
}
