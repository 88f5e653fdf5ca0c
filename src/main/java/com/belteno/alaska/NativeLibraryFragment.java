package com.belteno.alaska;

// Named by ApplicationModule; not held in this source.
public class NativeLibraryFragment {
}
