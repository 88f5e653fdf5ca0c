package com.belteno.alaska.debug.log;

/**
 * The log categories; each one is the tag of its log lines.
 */
public enum DpsLogCategory {
    ACTIVITY,
    ANALYTICS,
    CONFIGURATION,
    DATABASE,
    ENTITLEMENT,
    JS_BRIDGE,
    LIBRARY,
    MODEL,
    NETWORK,
    WEBVIEW
}
