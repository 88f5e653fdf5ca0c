package com.belteno.alaska.entitlement;

// Named by ApplicationModule; not held in this source.
public class EntitlementXmlParser {
}
