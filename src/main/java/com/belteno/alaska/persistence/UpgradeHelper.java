package com.belteno.alaska.persistence;

// Named by ApplicationModule; not held in this source.
public class UpgradeHelper {
}
