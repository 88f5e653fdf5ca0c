package com.belteno.alaska.configuration;

import com.belteno.alaska.TestSupport;

/**
 * Changes a setting of the running app, as a different shipped settings file would.
 */
public final class TestSettings {

    private TestSettings() {}

    public static void set(String path, String value) {
        TestSupport.get(SettingsService.class)._settings.put(path, value);
    }
}
