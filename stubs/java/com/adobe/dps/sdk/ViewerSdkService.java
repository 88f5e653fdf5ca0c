// Stand-in for an outside SDK service named by ApplicationModule; not held in this source.
package com.adobe.dps.sdk;

public class ViewerSdkService {
    public static class SdkBinder {
    }
}
