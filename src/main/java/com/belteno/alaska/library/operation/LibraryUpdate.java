/*
 * Fetches the folio list from the endpoint stored under Endpoints/Library and parses it into
 * folios keyed by id, in document order. It then compares that list with the model's folios:
 * folios only the server lists are added, shared ones take the server's title, and known folios
 * the server no longer lists are removed. Last, it stores the Last-Modified header. The three
 * LibraryModel calls each pass the operation's modification key.
 */
package com.belteno.alaska.library.operation;

import com.belteno.alaska.configuration.SettingsService;
import com.belteno.alaska.debug.log.DpsLog;
import com.belteno.alaska.debug.log.DpsLogCategory;
import com.belteno.alaska.library.model.LibraryModel;
import com.belteno.alaska.model.Folio;
import com.belteno.alaska.model.FolioFactory;
import com.belteno.alaska.signal.SignalFactory;
import com.belteno.alaska.utils.BaseXmlParser;
import com.belteno.alaska.utils.HttpUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Brings the library in line with the server's folio list: new folios are added, known ones take
 * the server's title, and those the server no longer lists are removed. A failure changes nothing.
 */
public class LibraryUpdate extends Operation<Void> {
    @Inject LibraryModel _libraryModel;
    @Inject HttpUtils _httpUtils;
    @Inject SettingsService _settingsService;
    @Inject FolioFactory _folioFactory;

    LibraryUpdate(OperationOwner owner, SignalFactory signalFactory) {
        // Passing true marks the operation as state-changing, so its owner can hand it the
        // _modificationKey that the model writes at the end need.
        super(owner, true, signalFactory);
    }

    @Override
    protected void doWork() throws Exception {
        String endpoint = _settingsService.getString("Endpoints/Library");
        HttpURLConnection connection = _httpUtils.createConnection(endpoint, null, null, null, null, "GET", 0L);
        // A null connection ends the work before anything is read, so the model is left as it was;
        // Operation.start still reports completion and dispatches the removed signal.
        if (connection == null) {
            DpsLog.e(DpsLogCategory.LIBRARY, "No connection available for the library at %s", endpoint);
            return;
        }

        Map<String, Folio> serverFolios;
        String lastModified;
        try {
            int responseCode = connection.getResponseCode();
            // A response outside the success range returns before parsing, and the finally block
            // below still disconnects.
            if (!HttpUtils.isHttpSuccessful(responseCode)) {
                DpsLog.e(DpsLogCategory.LIBRARY, "Unsuccessful response code [%d] received for the library.", responseCode);
                return;
            }
            serverFolios = new FolioListParser().parse(connection.getInputStream());
            // The header is read only after the body has been parsed, while the connection is
            // still open.
            lastModified = connection.getHeaderField("Last-Modified");
        } finally {
            // Runs on every path, including a parse exception; that exception then reaches the
            // catch in Operation.start and is logged there, and the model stays untouched.
            connection.disconnect();
        }

        // Checked after the network work, so a cancel made during the download still prevents any
        // change to the model.
        if (isCancelled()) {
            return;
        }

        List<Folio> added = new ArrayList<Folio>();
        List<Folio> removed = new ArrayList<Folio>();
        Map<String, Folio> known = _libraryModel.getFolios().clone();
        // Example: the server lists A and B and the library holds B and C; then A goes to added, B
        // takes the server's title, and the loop below puts C in removed.
        for (Folio serverFolio : serverFolios.values()) {
            Folio knownFolio = known.get(serverFolio.getId());
            if (knownFolio == null) {
                added.add(serverFolio);
            } else {
                // setTitle dispatches a change only when the title differs, so an unchanged title
                // produces no signal.
                knownFolio.setTitle(serverFolio.getTitle());
            }
        }
        for (Folio knownFolio : known.values()) {
            // An empty server list puts every known folio in removed.
            if (!serverFolios.containsKey(knownFolio.getId())) {
                removed.add(knownFolio);
            }
        }

        // Additions come first, then removals, then the date.
        _libraryModel.addFolios(_modificationKey, added);
        _libraryModel.removeFolios(_modificationKey, removed);
        _libraryModel.setServerLastModifiedDate(_modificationKey, lastModified);
    }

    /**
     * Reads {@code <folios><folio id="" productId=""><title/></folio>...</folios>}.
     */
    private class FolioListParser extends BaseXmlParser {
        /**
         * The first nextTag moves to the root element. The outer loop reads each child as a folio
         * until the root's end tag, and the inner loop reads that folio's children, keeping the
         * title and skipping any other tag. When two folios share an id, the later one replaces
         * the earlier but keeps the earlier one's place in the LinkedHashMap. A folio with no id
         * attribute is stored under a null key.
         */
        Map<String, Folio> parse(InputStream input) throws XmlPullParserException, IOException {
            Map<String, Folio> folios = new LinkedHashMap<String, Folio>();
            try {
                XmlPullParser parser = createParser(input);
                parser.nextTag();
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    String id = parser.getAttributeValue(null, "id");
                    String productId = parser.getAttributeValue(null, "productId");
                    String title = null;
                    while (parser.nextTag() == XmlPullParser.START_TAG) {
                        if (parser.getName().equals("title")) {
                            title = readXmlTextNoFail(parser);
                        } else {
                            skipTag(parser);
                        }
                    }
                    folios.put(id, _folioFactory.createFolio(id, productId, title));
                }
            } finally {
                // The stream is closed even when parsing throws.
                input.close();
            }
            return folios;
        }
    }
}
