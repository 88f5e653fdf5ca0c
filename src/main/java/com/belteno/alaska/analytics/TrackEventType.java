/*
 * Lists the trackable events with the name each is sent under. TrackerService passes getEventName
 * to the tracker, so editing a name string changes the event that is reported while the constant
 * stays the same.
 */
package com.belteno.alaska.analytics;

/**
 * The events the HTML library can track, with the name each is tracked under.
 */
public enum TrackEventType {
    FOLIO_PURCHASE_START("FolioPurchaseStart"),
    FOLIO_PURCHASE_COMPLETE("FolioPurchaseComplete"),
    CUSTOM_EVENT1("CustomEvent1"),
    CUSTOM_EVENT2("CustomEvent2"),
    CUSTOM_EVENT3("CustomEvent3"),
    CUSTOM_EVENT4("CustomEvent4"),
    CUSTOM_EVENT5("CustomEvent5"),
    CUSTOM_EVENT6("CustomEvent6"),
    CUSTOM_EVENT7("CustomEvent7"),
    CUSTOM_EVENT8("CustomEvent8"),
    CUSTOM_EVENT9("CustomEvent9"),
    CUSTOM_EVENT10("CustomEvent10");

    private final String _eventName;

    TrackEventType(String eventName) {
        _eventName = eventName;
    }

    public String getEventName() {
        return _eventName;
    }
}
