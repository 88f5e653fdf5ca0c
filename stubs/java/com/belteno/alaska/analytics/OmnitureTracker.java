// Stand-in for the analytics vendor's tracker: it writes each event to the log and sends nothing.
package com.belteno.alaska.analytics;

import com.belteno.alaska.debug.log.DpsLog;
import com.belteno.alaska.debug.log.DpsLogCategory;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class OmnitureTracker {

    @Inject
    public OmnitureTracker() {}

    public void trackEvent(String name, Map<String, String> variables) {
        DpsLog.v(DpsLogCategory.ANALYTICS, "%s %s", name, variables);
    }
}
