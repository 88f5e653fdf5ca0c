/*
 * Publishes the folio currently shown by the view model to the page under readingService.
 * Activation subscribes to the current folio and to the model's current-folio change signal. On a
 * change, the subscription moves to the new folio and its full state is sent. Changes to the folio
 * itself go out under readingService.currentFolio.
 */
package com.belteno.alaska.jsapi;

import com.belteno.alaska.debug.log.DpsLog;
import com.belteno.alaska.debug.log.DpsLogCategory;
import com.belteno.alaska.folioview.model.FolioViewModel;
import com.belteno.alaska.model.Folio;
import com.belteno.alaska.signal.ChangeSignalMessage;
import com.belteno.alaska.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class ReadingApi extends FolioApiService {
    private FolioViewModel _folioViewModel;
    private Signal.Handler<ChangeSignalMessage<Folio>> _currentFolioChanged = null;

    @Inject
    public ReadingApi(FolioViewModel folioViewModel) {
        super();
        _folioViewModel = folioViewModel;
    }

    @Override
    public String getName() {
        return "readingService";
    }

    @Override
    protected JSONObject getInitJson() {
        // Same shape as getFolioUpdateJson:
        // {"path":"readingService","update":{"currentFolio":...}}. A JSON error is logged and null
        // is returned, so the init batch omits this service.
        JSONObject currentFolioJson = null;

        try {
            currentFolioJson = getFolioUpdateJson(getCurrentFolio());
        } catch (JSONException ex) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
        }

        return currentFolioJson;
    }


    @Override
    public JSONObject onActivate() {
        // init creates _currentFolioChanged, which must exist before it is added to the signal
        // below.
        init();

        addFolioSignals(getCurrentFolio());
        _folioViewModel.getCurrentFolioChangedSignal().add(_currentFolioChanged);

        return super.onActivate();
    }

    @Override
    protected void sendFolioUpdate(JSONObject folioUpdate, Folio folio) throws JSONException {
        JSONObject message = new JSONObject();
        message.put("update", folioUpdate);
        // The path is fixed because only one folio is current at a time; the folio argument does
        // not change it.
        sendUpdate(message, "currentFolio");
    }

    @Override
    protected void init() {
        super.init();

        _currentFolioChanged = new Signal.Handler<ChangeSignalMessage<Folio>>() {
            @Override
            public void onDispatch(ChangeSignalMessage<Folio> message) {
                onCurrentFolioChanged(message.getOldValue(), message.getNewValue());
            }
        };
    }

    private Folio getCurrentFolio() {
        return _folioViewModel.getCurrentFolio();
    }

    /**
     * The old folio is unsubscribed first so it stops sending changes. When the new folio is null,
     * nothing is subscribed or sent. A new folio's state goes out with no sub-path, so its path is
     * just readingService.
     */
    private void onCurrentFolioChanged(Folio oldFolio, Folio newFolio) {
        removeFolioSignals(oldFolio);

        if (newFolio != null) {
            addFolioSignals(newFolio);

            try {
                sendUpdate(getFolioUpdateJson(newFolio));
            } catch (JSONException ex) {
                DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
            }
        }
    }

    /**
     * Also used for the init state, so the page receives the initial state and later folio swaps
     * in the same form.
     */
    private JSONObject getFolioUpdateJson(Folio folio) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("path", getName());

        JSONObject update = new JSONObject();
        update.put("currentFolio", getFolioJson(folio));

        json.put("update", update);

        return json;
    }
}
