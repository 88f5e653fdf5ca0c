package com.belteno.alaska.jsapi;

import com.belteno.alaska.debug.log.DpsLog;
import com.belteno.alaska.debug.log.DpsLogCategory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A service the page knows by name only: its init payload carries just its path.
 */
public abstract class PathOnlyJsApiService extends JsApiService {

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
