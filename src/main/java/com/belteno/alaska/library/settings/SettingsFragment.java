package com.belteno.alaska.library.settings;

// Named by ApplicationModule; not held in this source.
public class SettingsFragment {
}
