package com.belteno.alaska.jsapi;

import com.belteno.alaska.debug.log.DpsLog;
import com.belteno.alaska.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Names the settingsService for the page; nothing more of it is held in this source.
 */
@Singleton
public class SettingsApi extends JsApiService {

    @Inject
    SettingsApi() {
        super();
    }

    @Override
    public String getName() {
        return "settingsService";
    }

    @Override
    protected JSONObject getInitJson() {
        try {
            return new JSONObject().put("path", getName());
        } catch (JSONException ex) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
            return null;
        }
    }
}
