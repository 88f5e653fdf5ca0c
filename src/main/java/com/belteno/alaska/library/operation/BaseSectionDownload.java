package com.belteno.alaska.library.operation;

import android.content.Context;

import javax.inject.Inject;

// Named by ApplicationModule; not held in this source.
public class BaseSectionDownload {
    // ApplicationModule injects this class statically, which takes at least one static field.
    @Inject static Context _context;
}
