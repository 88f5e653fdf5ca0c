package com.belteno.alaska.placeholder;

// Named by ApplicationModule; not held in this source.
public class SdcardBrowserActivity {
}
