/*
 * Bridges a WebView's JavaScript page and a set of named JsApiService objects. The page pushes
 * JSON events into out. The first event records the bridge object's name. The subclass's ready
 * event stores the version and id and activates every registered service, sending their initial
 * state back in one batch. Action events are routed to services by destination. Services push
 * changes back through sendJsonUpdate, and each outbound batch becomes a javascript: URL loaded on
 * the UI thread. The ready event must follow BridgeInitialized, since outbound calls are addressed
 * to the stored bridge location.
 */
package com.belteno.alaska.jsapi;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.belteno.alaska.MainApplication;
import com.belteno.alaska.debug.log.DpsLog;
import com.belteno.alaska.debug.log.DpsLogCategory;
import com.belteno.alaska.utils.Version;
import com.belteno.alaska.utils.concurrent.ThreadUtils;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsApiMediator {
    /**
     * Compared against only in sendToBridge; the size is counted in string characters, 1024 * 1024
     * = 1,048,576.
     */
    public static int MESSAGE_CHUNK_SIZE = 1024 * 1024;

    @Inject ThreadUtils _threadUtils;

    /**
     * Keyed by service name, which incoming actions use as their destination; insertion order
     * fixes the order of activation and of the entries in the _initialize batch.
     */
    protected Map<String, JsApiService> _services = new LinkedHashMap<String, JsApiService>();

    private String _bridgeLocation = null;
    private Version _apiVersion = null;
    private String _apiId = null;
    /**
     * Boxed so null can mean not computed yet; see canSendPartialInput.
     */
    private Boolean _canSendPartialInput = null;

    private WebView _webView = null;

    public JsApiMediator(WebView webView) {
        _webView = webView;
        // Field injection runs here, so _threadUtils and any subclass @Inject fields are set
        // before the subclass constructor body continues.
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    /**
     * Called by page JavaScript with either a JSON array of event messages or a single message
     * object; any other JSON value is ignored. A parse error in any element stops the loop.
     * Earlier elements of the array have then already taken effect, later ones are dropped, and
     * the whole input string is logged.
     */
    @JavascriptInterface
    public void out(String messagesString) {
        try {
            Object json = new JSONTokener(messagesString).nextValue();
            if (json instanceof JSONArray) {
                JSONArray jsons = (JSONArray)json;
                int len = jsons.length();
                for (int i = 0; i < len; i++) {
                    JSONObject current = jsons.getJSONObject(i);
                    processJson(current);
                }
            } else if (json instanceof JSONObject){
                processJson((JSONObject) json);
            }
        } catch (JSONException ex) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, "Can't parse JSON data from bridge: %s", messagesString);
        }
    }

    /**
     * Adds "path" to the caller's own object, then sends it as a one-element "_update" batch.
     * JsApiService.sendUpdate passes the same object to each mediator, and each mediator sets the
     * same path again.
     */
    public void sendJsonUpdate(JSONObject message, String path) {
        try {
            message.put("path", path);

            JSONArray messages = new JSONArray();
            messages.put(message);

            sendToBridge(messages, "_update");
        } catch (JSONException ex) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
        }
    }

    /**
     * Subclasses return their event type names; processJson compares incoming types against these
     * two values.
     */
    protected String getJsApiReadyEventType() {
        return "";
    }

    protected String getJsApiActionsEventType() {
        return "";
    }

    /**
     * Runs on the ready event. Each service, in map order, is activated with this mediator and its
     * non-null init object is collected. The batch is sent as "_initialize" even when it is empty.
     */
    private void initializeServices() {
        JSONArray items = new JSONArray();

        for(JsApiService service : _services.values()) {
            JSONObject initJson = service.activate(this);
            if (initJson != null) items.put(initJson);
        }

        sendToBridge(items, "_initialize");
    }

    /**
     * Stops this mediator's services from sending it updates, when its web view goes away.
     */
    public void deactivateServices() {
        for(JsApiService service : _services.values()) {
            service.deactivate(this);
        }
    }

    /**
     * Expects {"event": {"type": ..., ...}}; a missing key throws JSONException, which out catches
     * and logs. Actions whose destination names no registered service are skipped without a log.
     */
    private void processJson(JSONObject json) throws JSONException {
        JSONObject jsonContent = json.getJSONObject("event");
        String type = jsonContent.getString("type");

        if(type.equals("BridgeInitialized")) {
            _bridgeLocation = jsonContent.getString("bridgeLocation");
        } else if (type.equals(getJsApiReadyEventType())) {
            // Services add this mediator to their sets only through initializeServices below, so
            // every send through this mediator happens after _apiVersion is set here, which
            // canSendPartialInput reads.
            _apiVersion = Version.fromString(jsonContent.getString("version"));
            _apiId = jsonContent.getString("id");
            DpsLog.v(DpsLogCategory.JS_BRIDGE, "%s: version: %s id: %s", getJsApiReadyEventType(), _apiVersion, _apiId);
            initializeServices();
        } else if (type.equals(getJsApiActionsEventType())) {
            JSONArray actions = jsonContent.getJSONArray("actions");
            int len = actions.length();
            for (int i = 0; i < len; i++) {
                JsApiAction currentAction = new JsApiAction(actions.getJSONObject(i));
                if (_services.containsKey(currentAction.getDestination())) {
                    _services.get(currentAction.getDestination()).processAction(currentAction);
                }
            }
        }
    }

    /**
     * Computed once and cached. It is true when the ready event's version compares above 1.0, for
     * example 1.1, and false for 1.0 itself.
     */
    private boolean canSendPartialInput() {
        if (_canSendPartialInput == null) {
            _canSendPartialInput = _apiVersion.compareTo(new Version(1, 0)) > 0;
        }

        return _canSendPartialInput;
    }

    private void sendToBridge(JSONArray messages, String transmitType) {
        // The JSON is turned to text now, on the calling thread, so the posted task sends the
        // content as it was at this call.
        final String messageString = messages.toString();
        if (canSendPartialInput() && messageString.length() > MESSAGE_CHUNK_SIZE) {
        }

        // The load is posted to the UI thread because WebView methods belong to it. The page
        // receives bridgeLocation.input(json, 'transmitType'), with the type being "_update" or
        // "_initialize".
        _threadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _webView.loadUrl(String.format(Locale.US, "javascript:%s.input(%s,'%s')", _bridgeLocation, messageString, transmitType));
            }
        });
    }

    /**
     * Null until the ready event has been processed.
     */
    public String getId() { return _apiId; }
}
