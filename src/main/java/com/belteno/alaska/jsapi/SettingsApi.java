package com.belteno.alaska.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Names the settingsService for the page; nothing more of it is held in this source.
 */
@Singleton
public class SettingsApi extends PathOnlyJsApiService {

    @Inject
    SettingsApi() {
        super();
    }

    @Override
    public String getName() {
        return "settingsService";
    }
}
