package com.belteno.alaska.analytics;

// Named by ApplicationModule; not held in this source.
public class AnalyticsAppStartCloseMonitor {
}
