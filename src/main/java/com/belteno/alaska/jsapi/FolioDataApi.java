package com.belteno.alaska.jsapi;

// Named by ApplicationModule; not held in this source.
public class FolioDataApi {
}
