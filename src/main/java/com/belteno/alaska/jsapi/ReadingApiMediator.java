/*
 * Bridges a WebView to the reading service: the constructor adds the injected ReadingApi to the
 * inherited service map under its own name, and the two overrides supply the page event names.
 */
package com.belteno.alaska.jsapi;

import android.webkit.WebView;

import javax.inject.Inject;

public class ReadingApiMediator extends JsApiMediator {
    @Inject ReadingApi _readingApi;

    public ReadingApiMediator(WebView view) {
        super(view);

        _services.put(_readingApi.getName(), _readingApi);
    }

    @Override
    protected String getJsApiReadyEventType() {
        return "ReadingAPIReady";
    }

    @Override
    protected String getJsApiActionsEventType() {
        return "ReadingAPIActions";
    }
}
