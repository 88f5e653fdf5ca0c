package com.belteno.alaska;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.belteno.alaska.jsapi.LibraryApiMediator;
import com.belteno.alaska.signal.collection.SignalingHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryActivityTest {

    @Test
    public void appStartsAndShowsTheHtmlLibraryWithItsMediator() {
        assertNotNull(((MainApplication) RuntimeEnvironment.getApplication()).getApplicationGraph());
        // the statics are injected: signaling collections can be built
        assertNotNull(new SignalingHashMap<String, String>().getAddSignal());

        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        WebView webView = TestSupport.webViewOf(activity);

        assertEquals("file:///android_asset/library/index.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getJavascriptInterface("bridge") instanceof LibraryApiMediator);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals(activity, MainApplication.getCurrentActivity());
        TestSupport.awaitIdle();
    }
}
