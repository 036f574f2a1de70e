/*
 * Holds only the JSON text in data. The constants are the event-type values a sender writes into
 * that envelope: one for plain events and two that mark entering and leaving a page.
 */
package com.pelnelix.ventures.event;

/**
 * A statistics record for the reporting service: data is a JSON envelope. The event types mark
 * plain events and the two ends of a stay on a page.
 */
public class TMDataStatisticsEvent {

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
