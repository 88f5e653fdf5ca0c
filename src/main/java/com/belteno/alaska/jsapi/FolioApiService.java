/*
 * Base for bridge services that show folios to the page. getFolioJson renders a folio as its id,
 * productId and title. One shared handler forwards each batch of folio property changes to the
 * subclass's sendFolioUpdate. init builds that handler, so it must run before addFolioSignals and
 * removeFolioSignals.
 */
package com.belteno.alaska.jsapi;

import com.belteno.alaska.debug.log.DpsLog;
import com.belteno.alaska.debug.log.DpsLogCategory;
import com.belteno.alaska.model.Folio;
import com.belteno.alaska.model.PropertyChange;
import com.belteno.alaska.signal.Signal;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A service that shows folios to the page and pushes their property changes.
 */
public abstract class FolioApiService extends JsApiService {
    private Signal.Handler<List<PropertyChange<Folio>>> _folioChangedHandler = null;

    protected void init() {
        _folioChangedHandler = new Signal.Handler<List<PropertyChange<Folio>>>() {
            @Override
            public void onDispatch(List<PropertyChange<Folio>> changes) {
                try {
                    JSONObject update = new JSONObject();
                    // Each batch becomes one object keyed by property name; if a property changes
                    // twice in one batch, the later value wins.
                    for (PropertyChange<Folio> change : changes) {
                        update.put(change.getPropertyName(), change.getNewValue());
                    }
                    if (!changes.isEmpty()) {
                        // The first change's source stands for the whole batch, and an empty batch
                        // sends nothing.
                        sendFolioUpdate(update, changes.get(0).getSource());
                    }
                } catch (JSONException ex) {
                    // A JSON error drops the whole update, leaving only a log line.
                    DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
                }
            }
        };
    }

    protected void addFolioSignals(Folio folio) {
        if (folio != null) {
            folio.getChangedSignal().add(_folioChangedHandler);
        }
    }

    protected void removeFolioSignals(Folio folio) {
        if (folio != null) {
            folio.getChangedSignal().remove(_folioChangedHandler);
        }
    }

    /**
     * The folio as the page sees it; JSON null for no folio.
     */
    protected Object getFolioJson(Folio folio) throws JSONException {
        if (folio == null) {
            return JSONObject.NULL;
        }
        JSONObject json = new JSONObject();
        json.put("id", folio.getId());
        json.put("productId", folio.getProductId());
        json.put("title", folio.getTitle());
        return json;
    }

    protected abstract void sendFolioUpdate(JSONObject folioUpdate, Folio folio) throws JSONException;
}
