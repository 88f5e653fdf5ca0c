/*
 * Gives JavaScript the application's identity and versions at init, and answers canOpenURL
 * queries. getInitJson reports the application id, the marketing version and the viewer version
 * under the service name. call reads the url and callbackId of a canOpenURL action and asks
 * canUrlBeOpened. It then sends the answer back together with the callbackId, so that script can
 * match the reply to its request.
 */
package com.belteno.alaska.jsapi;

import android.net.Uri;

import com.google.common.base.Strings;
import com.belteno.alaska.MainApplication;
import com.belteno.alaska.debug.log.DpsLog;
import com.belteno.alaska.debug.log.DpsLogCategory;
import com.belteno.alaska.utils.DeviceUtils;
import com.belteno.alaska.utils.ExternalIntentHandler;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigurationApi extends JsApiService {
    private DeviceUtils _deviceUtils;
    private ExternalIntentHandler _externalIntentHandler;

    @Inject
    public ConfigurationApi(DeviceUtils deviceUtils, ExternalIntentHandler externalIntentHandler) {
        super();

        _deviceUtils = deviceUtils;
        _externalIntentHandler = externalIntentHandler;
    }

    @Override
    public String getName() {
        return "configurationService";
    }

    @Override
    protected JSONObject getInitJson() {
        JSONObject result = null;
        JSONObject update;

        try {
            result = new JSONObject();
            update = new JSONObject();
            result.put("path", this.getName());
            update.put("applicationID", _deviceUtils.getApplicationId());
            update.put("applicationVersion", _deviceUtils.getMarketingVersion());
            update.put("adobeApplicationVersion", MainApplication.VIEWER_VERSION.toString());
            result.put("update", update);
        } catch (JSONException ex) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
            result = null;
        }

        return result;
    }

    @Override
    protected void call(JsApiAction action) {
        try {
            String method = action.data.getString("method");
            if (method.equals("canOpenURL")) {
                // getString throws when url or callbackId is missing, which ends in the warning
                // below. Values that are present but empty get past this step, and the check that
                // follows then skips them with no reply sent.
                String url =  action.data.getString("url");
                String callbackId = action.data.getString("callbackId");
                if (!Strings.isNullOrEmpty(url) && !Strings.isNullOrEmpty(callbackId)) {
                    JSONObject update = new JSONObject();
                    JSONObject result = new JSONObject();

                    update.put("callbackId", callbackId);
                    update.put("urlCanBeOpened", canUrlBeOpened(url));

                    // The reply holds only update, with no path key, and it carries the callbackId
                    // so that script can pair it with its query.
                    result.put("update", update);

                    sendUpdate(result);
                }
            } else {
                DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
            }

        } catch (JSONException ex) {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, ex, "Method not found on call action");
        }
    }

    /**
     * Any exception from parsing or from the intent handler is swallowed and reported as false. A
     * malformed url therefore answers urlCanBeOpened false instead of failing the call.
     */
    private boolean canUrlBeOpened(String url) {
        boolean result = false;

        try {
            Uri uri = Uri.parse(url);
            result = _externalIntentHandler.canHandleUri(uri);
        } catch (Exception e) {
            //do nothing.
        }

        return result;
    }
}
