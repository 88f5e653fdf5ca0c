/*
 * Publishes the library's folio collection to the page under the name libraryService. Activation
 * creates the handlers, subscribes them to the model's add and remove signals and to each existing
 * folio, and returns a snapshot of all folios as the initial state. After that, added folios are
 * sent in full under folioMap, removed ones by id, and per-folio changes under a path holding the
 * folio id. Being a singleton, one instance serves every mediator, which matters because the
 * subscription in onActivate runs only once.
 */
package com.belteno.alaska.jsapi;

import com.belteno.alaska.debug.log.DpsLog;
import com.belteno.alaska.debug.log.DpsLogCategory;
import com.belteno.alaska.library.model.LibraryModel;
import com.belteno.alaska.model.Folio;
import com.belteno.alaska.signal.Signal;
import com.belteno.alaska.signal.collection.SignalingMap;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class LibraryApi extends FolioApiService {
    /**
     * Created in init and kept, so the same handler instances are the ones registered with the
     * signals.
     */
    private Signal.Handler<List<Folio>> _folioRemovedHandler = null;
    private Signal.Handler<List<Folio>> _folioAddedHandler = null;
    private LibraryModel _libraryModel = null;

    @Inject
    LibraryApi(LibraryModel libraryModel) {
        super();
        _libraryModel = libraryModel;
    }

    @Override
    public String getName() {
        return "libraryService";
    }

    @Override
    protected JSONObject getInitJson() {
        // The result has the shape {"path":"libraryService","update":{"folioMap":[folio, ...]}}.
        // On a JSON error null is returned, and initializeServices leaves null out of the batch.
        JSONObject initJson = null;
        try {
            initJson = new JSONObject();
            initJson.put("path", getName());
            JSONObject update = new JSONObject();

            JSONArray folios = new JSONArray();
            SignalingMap<String, Folio> libraryFolios = _libraryModel.getFolios();
            // Iterates the clone rather than the live map; a null map yields an empty folio array.
            Map<String, Folio> folioMap = libraryFolios != null ? libraryFolios.clone() : null;
            if (folioMap != null) {
                for (Folio folio : folioMap.values()) {
                    folios.put(getFolioJson(folio));
                }
            }

            update.put("folioMap", folios);
            initJson.put("update", update);
        } catch (JSONException ex) {
            initJson = null;
            DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
        }

        return initJson;
    }

    @Override
    public JSONObject onActivate() {
        // init must run first because it creates the two handlers added just below.
        init();

        SignalingMap<String, Folio> folios = _libraryModel.getFolios();

        // With no folio map, nothing is subscribed here and only the init snapshot is returned.
        if (folios != null) {
            folios.getAddSignal().add(_folioAddedHandler);
            folios.getRemoveSignal().add(_folioRemovedHandler);

            // Existing folios get the inherited per-folio subscriptions, as added folios do in
            // onFolioAdded.
            for (Folio folio : folios.values()) {
                addFolioSignals(folio);
            }
        }

        return super.onActivate();
    }

    @Override
    protected void init() {
        super.init();

        _folioAddedHandler = new Signal.Handler<List<Folio>>() {
            @Override
            public void onDispatch(List<Folio> message) {
                onFolioAdded(message);
            }
        };

        _folioRemovedHandler = new Signal.Handler<List<Folio>>() {
            @Override
            public void onDispatch(List<Folio> message) {
                onFolioRemoved(message);
            }
        };
    }

    @Override
    protected void sendFolioUpdate(JSONObject folioUpdate, Folio folio) throws JSONException {
        JSONObject message = new JSONObject();
        message.put("update", folioUpdate);
        // For folio id "abc" the full path becomes libraryService.folioMap['abc'], with the change
        // wrapped under "update".
        sendUpdate(message, "folioMap['" + folio.getId() + "']");
    }

    private void sendFolioMapUpdate(JSONObject folioMapUpdate) throws JSONException {
        sendUpdate(folioMapUpdate, "folioMap");
    }

    /**
     * Sends {"add":[folio, ...]} at path libraryService.folioMap. Each new folio is subscribed
     * first, so its later changes are reported too. A JSON error is logged and nothing is sent.
     */
    private void onFolioAdded(List<Folio> folios) {
        try {
            JSONObject update = new JSONObject();

            JSONArray added = new JSONArray();
            for(Folio newFolio : folios) {
                addFolioSignals(newFolio);
                added.put(getFolioJson(newFolio));
            }

            update.put("add", added);

            sendFolioMapUpdate(update);
        } catch (JSONException ex) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
        }
    }

    /**
     * Removed folios are unsubscribed and sent as ids only, as {"remove":["id", ...]} at the same
     * folioMap path.
     */
    private void onFolioRemoved(List<Folio> folios) {
        try {
            JSONObject update = new JSONObject();

            JSONArray removed = new JSONArray();
            for(Folio oldFolio : folios) {
                removeFolioSignals(oldFolio);
                removed.put(oldFolio.getId());
            }

            update.put("remove", removed);

            sendFolioMapUpdate(update);
        } catch (JSONException ex) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
        }
    }
}
