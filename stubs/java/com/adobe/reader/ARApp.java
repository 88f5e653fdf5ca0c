// Stand-in for an outside reader class named by ApplicationModule; not held in this source.
package com.adobe.reader;

import android.content.Context;

import javax.inject.Inject;

public class ARApp {
    // ApplicationModule injects this class statically, which takes at least one static field.
    @Inject static Context _context;
}
