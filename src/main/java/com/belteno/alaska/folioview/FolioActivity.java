/*
 * Shows the folio picked by the id in its intent, in a JavaScript-enabled WebView that exposes a
 * ReadingApiMediator to the page as "bridge". The folio is looked up among LibraryModel's folios
 * and made current in FolioViewModel. Every touch goes to the injected gesture detector before
 * normal dispatch, and the mediator's services are deactivated on destroy.
 */
package com.belteno.alaska.folioview;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.belteno.alaska.MainApplication;
import com.belteno.alaska.folioview.gesture.FolioViewGestureDetector;
import com.belteno.alaska.folioview.model.FolioViewModel;
import com.belteno.alaska.jsapi.ReadingApiMediator;
import com.belteno.alaska.library.model.LibraryModel;

import javax.inject.Inject;

/**
 * The reader of the folio whose id its intent carries. A folio's pages come with its download,
 * which this source does not hold, so the reader loads none.
 */
public class FolioActivity extends Activity {
    public static final String EXTRA_FOLIO_ID = "folioId";

    @Inject LibraryModel _libraryModel;
    @Inject FolioViewModel _folioViewModel;
    @Inject FolioViewGestureDetector _gestureDetector;
    private ReadingApiMediator _mediator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainApplication.getApplication().getApplicationGraph().inject(this);

        // Runs after injection, since both models come from the graph.
        _folioViewModel.setCurrentFolio(_libraryModel.getFolios().get(getIntent().getStringExtra(EXTRA_FOLIO_ID)));

        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        _mediator = new ReadingApiMediator(webView);
        webView.addJavascriptInterface(_mediator, "bridge");
        setContentView(webView);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector sees every event, but its result is ignored, so the WebView still receives
        // all touches.
        _gestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        _mediator.deactivateServices();
        super.onDestroy();
    }
}
