/*
 * Exposes the user's sign-in state and token to JavaScript, and lets script ask the native side to
 * show sign-in. The init JSON is built by getUpdateJson with the service name as the path, and it
 * reports the current authentication flag, user name and token. onActivate subscribes to the
 * provider's authentication signal. When the provider is also an EntitlementService, it subscribes
 * to the token signal as well. Each dispatch builds a fresh update through getUpdateJson and
 * pushes it with sendUpdate. call handles only displaySignIn.
 */
package com.belteno.alaska.jsapi;

import android.app.Activity;

import com.belteno.alaska.LibraryActivity;
import com.belteno.alaska.MainApplication;
import com.belteno.alaska.auth.AuthenticationProvider;
import com.belteno.alaska.debug.log.DpsLog;
import com.belteno.alaska.debug.log.DpsLogCategory;
import com.belteno.alaska.entitlement.EntitlementService;
import com.belteno.alaska.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class AuthenticationApi extends JsApiService {

    private AuthenticationProvider _authenticationProvider;

    @Inject
    AuthenticationApi(AuthenticationProvider authenticationProvider) {
        super();

        _authenticationProvider = authenticationProvider;
    }

    @Override
    public String getName() {
        return "authenticationService";
    }

    private Signal.Handler<Boolean> _authenticationChangedHandler = null;
    /**
     * Stays null unless the provider is an EntitlementService.
     */
    private Signal.Handler<String> _tokenChangedHandler = null;

    @Override
    public JSONObject onActivate() {
        _authenticationChangedHandler = new Signal.Handler<Boolean>() {
            public void onDispatch(Boolean authenticated) {
                JSONObject result;
                try {
                    // A null path is handed to JSONObject.put, which in org.json removes the key.
                    // Change updates therefore carry no path, unlike the init JSON.
                    result = getUpdateJson(null, authenticated);
                    sendUpdate(result);
                } catch (JSONException ex) {
                    DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
                }
            }
        };
        _authenticationProvider.getAuthenticationChangedSignal().add(_authenticationChangedHandler);

        if (_authenticationProvider instanceof EntitlementService) {
            _tokenChangedHandler = new Signal.Handler<String>() {
                public void onDispatch(String token) {
                    JSONObject result;
                    try {
                        // Passing no authentication flag makes getUpdateJson send only the token.
                        // The token in the dispatch is ignored, and the current token is read from
                        // the provider again.
                        result = getTokenUpdateJson(null);
                        sendUpdate(result);
                    } catch (JSONException ex) {
                        DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
                    }
                }
            };
            ((EntitlementService) _authenticationProvider).getTokenChangedSignal().add(_tokenChangedHandler);
        }

        return super.onActivate();
    }

    @Override
    protected JSONObject getInitJson() {
        JSONObject result = null;
        try {
            result = getUpdateJson(getName(), _authenticationProvider.isAuthenticated());
        } catch (JSONException ex) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
        }

        return result;
    }

    @Override
    protected void call(JsApiAction action) {
        try {
            String method = action.data.getString("method");
            // The request is honoured only while the user is signed out and only when the current
            // activity is a LibraryActivity. Any other method, or displaySignIn while signed in,
            // is ignored without a log.
            if(method.equals("displaySignIn") && !_authenticationProvider.isAuthenticated()) {
                final Activity currentActivity =  MainApplication.getCurrentActivity();
                if (currentActivity instanceof LibraryActivity) {
                    // showAuthentication is posted through runOnUiThread, so it runs on the UI
                    // thread whatever thread delivered the call.
                    currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((LibraryActivity)currentActivity).showAuthentication();
                        }
                    });
                }
            }
        }
        catch (JSONException ex)  {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, ex, "Method not found on call action");
        }
    }

    private JSONObject getTokenUpdateJson(String path) throws JSONException {
        return getUpdateJson(path, null);
    }

    /**
     * isAuthenticated also acts as a mode switch: null sends the token alone, while any other
     * value adds the flag and the user name. Token and user name come only from an
     * EntitlementService, so other providers report both as empty strings. For example,
     * isAuthenticated true with no user name gives the update {isUserAuthenticated: true,
     * userName: "", token: ""}.
     */
    private JSONObject getUpdateJson(String path, Boolean isAuthenticated) throws JSONException {
        JSONObject result = new JSONObject();
        JSONObject update = new JSONObject();
        String token = null;
        String userName = null;

        if (_authenticationProvider instanceof EntitlementService) {
            token = ((EntitlementService) _authenticationProvider).getToken();
            userName = ((EntitlementService) _authenticationProvider).getUserName();
        }

        result.put("path", path);
        if (isAuthenticated != null) {
            update.put("isUserAuthenticated", isAuthenticated);
            update.put("userName", userName == null ? "" : userName);
        }
        update.put("token", token == null ? "" : token);
        result.put("update", update);

        return result;
    }
}
