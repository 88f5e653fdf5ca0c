/*
 * Hosts the library page in a JavaScript-enabled WebView and exposes a LibraryApiMediator to that
 * page under the name "bridge". The injected LibraryModel is updated once the view is set up and
 * persisted on every pause. The mediator's services are deactivated on destroy.
 */
package com.belteno.alaska;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.belteno.alaska.auth.AuthenticationFragment;
import com.belteno.alaska.jsapi.LibraryApiMediator;
import com.belteno.alaska.library.model.LibraryModel;
import com.belteno.alaska.utils.AssetUtils;

import javax.inject.Inject;

/**
 * The launcher: shows the HTML library, whose page talks to the app through a
 * LibraryApiMediator.
 */
public class LibraryActivity extends Activity {
    static final String LIBRARY_URL = "file:///android_asset/library/index.html";
    static final String AUTHENTICATION_TAG = "authentication";

    @Inject LibraryModel _libraryModel;
    @Inject AssetUtils _assetUtils;
    private LibraryApiMediator _mediator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because _assetUtils and _libraryModel stay null until the
        // application graph fills them.
        MainApplication.getApplication().getApplicationGraph().inject(this);

        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        _mediator = new LibraryApiMediator(webView);
        webView.addJavascriptInterface(_mediator, "bridge");
        // When the HTML library is not available, the WebView stays blank, but it is still shown
        // and the model still updates.
        if (_assetUtils.isHtmlLibraryAvailable()) {
            webView.loadUrl(LIBRARY_URL);
        }
        setContentView(webView);

        _libraryModel.update();
    }

    @Override
    protected void onPause() {
        super.onPause();
        _libraryModel.persist();
    }

    public void showAuthentication() {
        new AuthenticationFragment().show(getFragmentManager(), AUTHENTICATION_TAG);
    }

    @Override
    protected void onDestroy() {
        _mediator.deactivateServices();
        super.onDestroy();
    }
}
