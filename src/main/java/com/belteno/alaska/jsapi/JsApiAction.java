package com.belteno.alaska.jsapi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One action from the page: the service it is for, what to do, and its data.
 */
public class JsApiAction {
    private final String _destination;
    public final String action;
    public final JSONObject data;

    public JsApiAction(JSONObject json) throws JSONException {
        _destination = json.getString("destination");
        action = json.getString("action");
        data = json.optJSONObject("data");
    }

    public String getDestination() {
        return _destination;
    }
}
