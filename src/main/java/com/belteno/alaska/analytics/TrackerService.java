/*
 * Builds an ordered map of tracking variables from a track call and hands it, with the event's
 * name, to OmnitureTracker. Each public method adds its own fields first. The shared track step
 * then appends the screen, stack and numbered custom variables. Any null or empty value is left
 * out, so its key is simply absent from the map.
 */
package com.belteno.alaska.analytics;

import com.google.common.base.Strings;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Turns track calls into an event name and its non-empty variables, and hands them to the
 * tracker.
 */
@Singleton
public class TrackerService {
    private final OmnitureTracker _tracker;

    @Inject
    public TrackerService(OmnitureTracker tracker) {
        _tracker = tracker;
    }

    public void trackFolioPurchaseExtra(TrackEventType type, PurchaseType purchaseType, String productId,
            String publicationName, String folioManifestId, String purchasePrice, String articleId, String articleTitle,
            String screenId, String stackId, String stackTitle, String... customVariables) {
        // A LinkedHashMap, so the tracker sees the variables in the order they were put.
        Map<String, String> variables = new LinkedHashMap<String, String>();
        // The enum name in lower case, so SUBSCRIPTION becomes "subscription"; toLowerCase here
        // uses the default locale.
        put(variables, "entitlementCategory", purchaseType == null ? null : purchaseType.name().toLowerCase());
        put(variables, "productId", productId);
        put(variables, "publicationName", publicationName);
        put(variables, "folioManifestId", folioManifestId);
        put(variables, "purchasePrice", purchasePrice);
        put(variables, "articleId", articleId);
        put(variables, "articleTitle", articleTitle);
        track(type, variables, screenId, stackId, stackTitle, customVariables);
    }

    public void trackCustom(TrackEventType type, String productId, String folioManifestId, String purchasePrice,
            String screenId, String stackId, String stackTitle, String... customVariables) {
        Map<String, String> variables = new LinkedHashMap<String, String>();
        put(variables, "productId", productId);
        put(variables, "folioManifestId", folioManifestId);
        put(variables, "purchasePrice", purchasePrice);
        track(type, variables, screenId, stackId, stackTitle, customVariables);
    }

    private void track(TrackEventType type, Map<String, String> variables, String screenId, String stackId,
            String stackTitle, String[] customVariables) {
        put(variables, "screenId", screenId);
        put(variables, "stackId", stackId);
        put(variables, "stackTitle", stackTitle);
        for (int i = 0; i < customVariables.length; i++) {
            // Custom variables are numbered from 1 by position. An empty first argument therefore
            // leaves customVariable1 out, while the second argument still goes in as
            // customVariable2.
            put(variables, "customVariable" + (i + 1), customVariables[i]);
        }
        _tracker.trackEvent(type.getEventName(), variables);
    }

    private static void put(Map<String, String> variables, String name, String value) {
        if (!Strings.isNullOrEmpty(value)) {
            variables.put(name, value);
        }
    }
}
