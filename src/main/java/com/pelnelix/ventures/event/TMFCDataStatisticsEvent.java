/*
 * Holds only the serialized envelope. The KEY constants name its three fields, and the EVENT_TYPE
 * constants are the values for its type field. Because eventData is JSON nested inside JSON as a
 * string, it arrives escaped, e.g. "eventData":"{\"id\":1}", and must be parsed a second time.
 */
package com.pelnelix.ventures.event;

/**
 * A statistics record of the video/audio modules for the reporting service. data is a JSON
 * envelope {KEY_EVENT_ID, KEY_EVENT_TYPE, KEY_EVENT_DATA (itself a JSON string)}.
 */
public class TMFCDataStatisticsEvent {

    public static final String KEY_EVENT_ID = "eventId";
    public static final String KEY_EVENT_TYPE = "eventType";
    public static final String KEY_EVENT_DATA = "eventData";

    public static final String EVENT_TYPE_NORMAL = "normal";
    public static final String EVENT_TYPE_PAGE_BEGIN = "page_begin";
    public static final String EVENT_TYPE_PAGE_END = "page_end";

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
