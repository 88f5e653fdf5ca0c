package com.belteno.alaska.configuration;

import android.content.Context;
import android.util.Xml;

import com.belteno.alaska.debug.log.DpsLog;
import com.belteno.alaska.debug.log.DpsLogCategory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.xmlpull.v1.XmlPullParser;

/**
 * The app's settings, read once from the shipped assets/settings.xml. A setting's path is the
 * names of its elements below the root, joined by '/', as in "Endpoints/DirectEntitlement".
 */
@Singleton
public class SettingsService {
    static final String SETTINGS_FILE = "settings.xml";

    final Map<String, String> _settings = new HashMap<String, String>();

    @Inject
    public SettingsService(Context context) {
        try {
            InputStream input = context.getAssets().open(SETTINGS_FILE);
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(input, null);
                List<String> path = new ArrayList<String>();
                for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG) {
                        path.add(parser.getName());
                    } else if (event == XmlPullParser.END_TAG) {
                        path.remove(path.size() - 1);
                    } else if (event == XmlPullParser.TEXT && path.size() > 1 && !parser.isWhitespace()) {
                        _settings.put(String.join("/", path.subList(1, path.size())), parser.getText().trim());
                    }
                }
            } finally {
                input.close();
            }
        } catch (Exception e) {
            DpsLog.e(DpsLogCategory.CONFIGURATION, e, "Unable to read %s", SETTINGS_FILE);
        }
    }

    /**
     * The setting's text, or null when it is not set.
     */
    public String getString(String path) {
        return _settings.get(path);
    }

    /**
     * The setting as a number, or 0 when it is not set or not a number.
     */
    public int getInteger(String path) {
        try {
            return Integer.parseInt(getString(path));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Whether the app runs as a content viewer, which signs in through distribution instead of
     * direct entitlement.
     */
    public boolean isAdobeContentViewer() {
        return Boolean.parseBoolean(getString("ContentViewer"));
    }
}
