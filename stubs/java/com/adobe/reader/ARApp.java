// Stand-in for an outside reader class named by ApplicationModule; not held in this source.
package com.adobe.reader;

public class ARApp {
}
