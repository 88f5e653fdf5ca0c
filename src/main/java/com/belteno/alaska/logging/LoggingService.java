package com.belteno.alaska.logging;

// Named by ApplicationModule; not held in this source.
public class LoggingService {
}
