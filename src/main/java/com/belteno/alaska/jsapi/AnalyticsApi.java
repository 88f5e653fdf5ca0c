/*
 * Bridges analytics calls from JavaScript to the native TrackerService. As a JsApiService it
 * registers under the name "analyticsService", and its init JSON carries only that name as the
 * path. Each incoming call action names a method and carries an event object that holds a
 * variables object. call reads these, picks one of three tracking paths, and passes the variable
 * strings to the tracker as positional arguments. Purchase start and purchase complete go to
 * trackFolioPurchaseExtra. Custom events go to trackCustom after getCustomEventType turns the
 * event name into an enum value.
 */
package com.belteno.alaska.jsapi;

import com.belteno.alaska.analytics.PurchaseType;
import com.belteno.alaska.analytics.TrackEventType;
import com.belteno.alaska.analytics.TrackerService;
import com.belteno.alaska.debug.log.DpsLog;
import com.belteno.alaska.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class AnalyticsApi extends JsApiService {

    /**
     * Set once by the constructor, and every tracking path in call goes through it.
     */
    TrackerService _trackerService;

    @Inject
    AnalyticsApi(TrackerService trackerService) {
        super();

        _trackerService = trackerService;
    }

    @Override
    public String getName() {
        return "analyticsService";
    }

    @Override
    protected JSONObject getInitJson() {
        JSONObject result = null;
        try {
            result = new JSONObject();
            result.put("path", this.getName());
        } catch (JSONException ex) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
            // If building the JSON fails, the exception is logged and null is returned rather than
            // a partly filled object.
            result = null;
        }

        return result;
    }

    @Override
    protected void call(JsApiAction action) {
        try {
            // getString and getJSONObject throw JSONException when a key is missing or has the
            // wrong type. An action that lacks method, event or event.variables therefore lands in
            // the catch below and nothing is tracked. This also holds for trackCustomEvent,
            // because variables is read before the method is checked.
            String method = action.data.getString("method");

            JSONObject event =  action.data.getJSONObject("event");
            JSONObject variables = event.getJSONObject("variables");

            if(method.equals("trackPurchaseStart")) {
                // optString returns an empty string for an absent key, so missing variables reach
                // the tracker as "" rather than null. The start call passes "" as its sixth
                // argument, where the complete call passes purchasePrice. Both calls pass null as
                // the seventh and eighth arguments.
                _trackerService.trackFolioPurchaseExtra(TrackEventType.FOLIO_PURCHASE_START, PurchaseType.fromString(variables.optString("entitlementCategory")), variables.optString("productId"), "", variables.optString("folioManifestId"), "", null, null, variables.optString("screenId"), variables.optString("stackId"), variables.optString("stackTitle"), variables.optString("customVariable1"), variables.optString("customVariable2"), variables.optString("customVariable3"), variables.optString("customVariable4"), variables.optString("customVariable5"), variables.optString("customVariable6"), variables.optString("customVariable7"), variables.optString("customVariable8"), variables.optString("customVariable9"), variables.optString("customVariable10"));
            } else if(method.equals("trackPurchaseComplete")) {
                _trackerService.trackFolioPurchaseExtra(TrackEventType.FOLIO_PURCHASE_COMPLETE, PurchaseType.fromString(variables.optString("entitlementCategory")), variables.optString("productId"), "", variables.optString("folioManifestId"), variables.optString("purchasePrice"), null, null, variables.optString("screenId"), variables.optString("stackId"), variables.optString("stackTitle"), variables.optString("customVariable1"), variables.optString("customVariable2"), variables.optString("customVariable3"), variables.optString("customVariable4"), variables.optString("customVariable5"), variables.optString("customVariable6"), variables.optString("customVariable7"), variables.optString("customVariable8"), variables.optString("customVariable9"), variables.optString("customVariable10"));
            } else if(method.equals("trackCustomEvent")) {
                // analyticsEvent is read from the event object itself, not from variables. An
                // absent key gives "", which getCustomEventType maps to null.
                String analyticsEvent = event.optString("analyticsEvent");
                TrackEventType trackEventType = getCustomEventType(analyticsEvent);

                // A name outside customEvent1 to customEvent10 yields null, and that event is
                // dropped without a log. An unknown method, by contrast, reaches the warning
                // below.
                if(trackEventType != null) {
                    _trackerService.trackCustom(trackEventType, variables.optString("productId"), variables.optString("folioManifestId"), variables.optString("purchasePrice"), variables.optString("screenId"), variables.optString("stackId"), variables.optString("stackTitle"), variables.optString("customVariable1"), variables.optString("customVariable2"), variables.optString("customVariable3"), variables.optString("customVariable4"), variables.optString("customVariable5"), variables.optString("customVariable6"), variables.optString("customVariable7"), variables.optString("customVariable8"), variables.optString("customVariable9"), variables.optString("customVariable10"));
                }
            }  else {
                DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
            }

        } catch (JSONException ex) {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, ex, "Method not found on call action");
        }
    }

    /**
     * Maps an exact, case-sensitive name to its custom event type. For example, "customEvent3"
     * gives CUSTOM_EVENT3, while "customEvent11", "CustomEvent3" or null give null.
     */
    private TrackEventType getCustomEventType(String name) {

        TrackEventType eventType = null;

        if(name != null) {

            if (name.equals("customEvent1")) {
                eventType = TrackEventType.CUSTOM_EVENT1;
            } else if (name.equals("customEvent2")) {
                eventType = TrackEventType.CUSTOM_EVENT2;
            } else if (name.equals("customEvent3")) {
                eventType = TrackEventType.CUSTOM_EVENT3;
            } else if (name.equals("customEvent4")) {
                eventType = TrackEventType.CUSTOM_EVENT4;
            } else if (name.equals("customEvent5")) {
                eventType = TrackEventType.CUSTOM_EVENT5;
            } else if (name.equals("customEvent6")) {
                eventType = TrackEventType.CUSTOM_EVENT6;
            } else if (name.equals("customEvent7")) {
                eventType = TrackEventType.CUSTOM_EVENT7;
            } else if (name.equals("customEvent8")) {
                eventType = TrackEventType.CUSTOM_EVENT8;
            } else if (name.equals("customEvent9")) {
                eventType = TrackEventType.CUSTOM_EVENT9;
            } else if (name.equals("customEvent10")) {
                eventType = TrackEventType.CUSTOM_EVENT10;
            }
        }

        return eventType;
    }
}
