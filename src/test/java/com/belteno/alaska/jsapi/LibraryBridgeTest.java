/*
 * Robolectric tests of the library page's JavaScript bridge: what the app pushes to the WebView
 * for its eight services, and how it answers calls. Before each test, startPage builds a
 * LibraryActivity through a controller kept in _controller, so a test can later shut the activity
 * down. It then finds the mediator registered as "bridge" and sends it the LibraryAPIReady
 * page-start message. call wraps a destination and a data object into a LibraryAPIActions event
 * and idles the looper. Results are read from the last messages loaded into the WebView or from
 * the ANALYTICS log. Network state, intent resolution and the device id are set through
 * Robolectric shadows.
 */
package com.belteno.alaska.jsapi;

import static com.belteno.alaska.TestSupport.get;
import static com.belteno.alaska.TestSupport.lastInput;
import static com.belteno.alaska.TestSupport.lastUpdateMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.webkit.WebView;

import com.belteno.alaska.LibraryActivity;
import com.belteno.alaska.TestSupport;
import com.belteno.alaska.library.model.LibraryModel;
import com.belteno.alaska.model.Folio;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class LibraryBridgeTest {
    private ActivityController<LibraryActivity> _controller;
    private WebView _webView;
    private LibraryApiMediator _mediator;

    @Before
    public void startPage() {
        _controller = Robolectric.buildActivity(LibraryActivity.class).setup();
        LibraryActivity activity = _controller.get();
        TestSupport.awaitIdle();
        _webView = TestSupport.webViewOf(activity);
        _mediator = (LibraryApiMediator) shadowOf(_webView).getJavascriptInterface("bridge");
        _mediator.out(TestSupport.pageStart("LibraryAPIReady"));
        TestSupport.idleFor(0);
    }

    /**
     * data is spliced into the event without escaping, so it must already be the text of a JSON
     * object.
     */
    private void call(String destination, String data) {
        _mediator.out("{\"event\":{\"type\":\"LibraryAPIActions\",\"actions\":[{\"destination\":\"" + destination
                + "\",\"action\":\"call\",\"data\":" + data + "}]}}");
        TestSupport.idleFor(0);
    }

    /**
     * Returns the update object of the last message for path.
     */
    private JSONObject lastUpdate(String path) throws Exception {
        return lastUpdateMessage(_webView, path).getJSONObject("update");
    }

    @Test
    public void initializeCarriesAllEightServices() throws Exception {
        // The device id is set after startPage has already sent its ready message. Sending the
        // ready message again yields a fresh _initialize that carries the id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        _mediator.out(TestSupport.pageStart("LibraryAPIReady"));
        TestSupport.idleFor(0);
        JSONArray messages = lastInput(_webView, "_initialize");
        // Keying by path also checks there is one message per service: a duplicate path would
        // shrink the map below 8.
        Map<String, JSONObject> byPath = new HashMap<String, JSONObject>();
        for (int i = 0; i < messages.length(); i++) {
            byPath.put(messages.getJSONObject(i).getString("path"), messages.getJSONObject(i).optJSONObject("update"));
        }

        assertEquals(8, byPath.size());
        assertTrue(byPath.keySet().containsAll(Arrays.asList("authenticationService", "libraryService", "transactionService",
                "dialogService", "deviceService", "configurationService", "analyticsService", "settingsService")));
        JSONObject device = byPath.get("deviceService");
        // The test relies on the default active network being an online mobile one, so isOnline is
        // true and networkType is MOBILE.
        assertEquals("Android " + Build.VERSION.RELEASE, device.getString("os"));
        assertTrue(device.getBoolean("isOnline"));
        assertEquals("MOBILE", device.getString("networkType"));
        assertEquals("device-1", device.getString("deviceId"));
        // Both the device id and the visitor id equal the ANDROID_ID set above.
        assertEquals("device-1", device.getString("omnitureVisitorId"));
        JSONObject configuration = byPath.get("configurationService");
        assertEquals("com.belteno.alaska", configuration.getString("applicationID"));
        assertEquals("1.0", configuration.getString("applicationVersion"));
        assertEquals("1.0", configuration.getString("adobeApplicationVersion"));
        assertEquals(0, byPath.get("libraryService").getJSONArray("folioMap").length());
        assertFalse(byPath.get("authenticationService").getBoolean("isUserAuthenticated"));
    }

    @Test
    public void canOpenUrlAnswersWithTheCallbackId() throws Exception {
        // A resolvable activity is registered for a VIEW intent on this exact URL, so canOpenURL
        // answers true for it. The second URL has nothing that resolves it.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/")), browser);

        call("configurationService", "{\"method\":\"canOpenURL\",\"url\":\"https://example.com/\",\"callbackId\":\"7\"}");
        // The answer comes as an _update carrying the caller's callbackId, so the page can match
        // it to its request.
        JSONObject handled = lastInput(_webView, "_update").getJSONObject(0).getJSONObject("update");
        assertEquals("7", handled.getString("callbackId"));
        assertTrue(handled.getBoolean("urlCanBeOpened"));

        call("configurationService", "{\"method\":\"canOpenURL\",\"url\":\"nothing-opens://this\",\"callbackId\":\"8\"}");
        JSONObject unhandled = lastInput(_webView, "_update").getJSONObject(0).getJSONObject("update");
        assertEquals("8", unhandled.getString("callbackId"));
        assertFalse(unhandled.getBoolean("urlCanBeOpened"));

        // A call without a url loads nothing: the last loaded URL stays the same.
        String before = shadowOf(_webView).getLastLoadedUrl();
        call("configurationService", "{\"method\":\"canOpenURL\",\"callbackId\":\"9\"}");
        assertEquals(before, shadowOf(_webView).getLastLoadedUrl());
    }

    @Test
    public void analyticsCallsReachTheTrackerWithTheirVariables() {
        // All four calls carry the same variables. The expected log lines show that each event
        // keeps only some of them: the start drops purchasePrice and the custom event drops
        // entitlementCategory. entitlementCategory is lowercased. customEvent11 adds no line.
        String variables = "{\"variables\":{\"productId\":\"p1\",\"entitlementCategory\":\"Single\",\"purchasePrice\":\"2.99\",\"customVariable3\":\"c3\"}";
        call("analyticsService", "{\"method\":\"trackPurchaseStart\",\"event\":" + variables + "}}");
        call("analyticsService", "{\"method\":\"trackPurchaseComplete\",\"event\":" + variables + "}}");
        call("analyticsService", "{\"method\":\"trackCustomEvent\",\"event\":" + variables + ",\"analyticsEvent\":\"customEvent3\"}}");
        call("analyticsService", "{\"method\":\"trackCustomEvent\",\"event\":" + variables + ",\"analyticsEvent\":\"customEvent11\"}}");

        // The logged messages are compared as an ordered list, so both order and count matter.
        List<String> tracked = ShadowLog.getLogsForTag("ANALYTICS").stream().map(log -> log.msg).collect(Collectors.toList());
        assertEquals(Arrays.asList(
                "FolioPurchaseStart {entitlementCategory=single, productId=p1, customVariable3=c3}",
                "FolioPurchaseComplete {entitlementCategory=single, productId=p1, purchasePrice=2.99, customVariable3=c3}",
                "CustomEvent3 {productId=p1, purchasePrice=2.99, customVariable3=c3}"), tracked);
    }

    @Test
    public void networkChangePushesTypeAndOnlineState() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A disconnected Wi-Fi network is reported with networkType UNKNOWN and isOnline false.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // The connectivity broadcast tells the app the network changed. The deviceService update
        // is read after idling.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.idleFor(0);
        JSONObject offline = lastUpdate("deviceService");
        assertEquals("UNKNOWN", offline.getString("networkType"));
        assertFalse(offline.getBoolean("isOnline"));

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.idleFor(0);
        JSONObject wifi = lastUpdate("deviceService");
        assertEquals("WIFI", wifi.getString("networkType"));
        assertTrue(wifi.getBoolean("isOnline"));
    }

    @Test
    public void folioChangesInTheModelArePushed() throws Exception {
        Folio folio = TestSupport.createFolio("winter", "Winter");
        TestSupport.addFolios(folio);
        TestSupport.idleFor(0);
        // Adding a folio pushes an add array under libraryService.folioMap. The folio's productId
        // is the application id, a dot, and the folio id.
        JSONObject added = lastUpdateMessage(_webView, "libraryService.folioMap").getJSONArray("add").getJSONObject(0);
        assertEquals("winter", added.getString("id"));
        assertEquals("com.belteno.alaska.winter", added.getString("productId"));
        assertEquals("Winter", added.getString("title"));

        folio.setTitle("Winter Special");
        TestSupport.idleFor(0);
        // A property change goes to that one folio's path, indexed by its id.
        assertEquals("Winter Special", lastUpdate("libraryService.folioMap['winter']").getString("title"));

        // removeFolios needs the library's modification key, which withLibraryKey supplies for the
        // length of the call.
        TestSupport.withLibraryKey(key -> get(LibraryModel.class).removeFolios(key, Arrays.asList(folio)));
        TestSupport.idleFor(0);
        assertEquals("winter", lastUpdateMessage(_webView, "libraryService.folioMap").getJSONArray("remove").getString(0));

        // a removed folio is no longer followed
        String before = shadowOf(_webView).getLastLoadedUrl();
        folio.setTitle("Gone");
        TestSupport.idleFor(0);
        assertEquals(before, shadowOf(_webView).getLastLoadedUrl());

        // a closed page is no longer sent updates
        _controller.pause().stop().destroy();
        TestSupport.addFolios(TestSupport.createFolio("spring", "Spring"));
        TestSupport.idleFor(0);
        assertEquals(before, shadowOf(_webView).getLastLoadedUrl());
    }
}
