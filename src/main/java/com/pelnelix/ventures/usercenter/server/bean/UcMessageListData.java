/*
 * Read-only record of one notice or reminder message, filled from JSON by field name.
 */
package com.pelnelix.ventures.usercenter.server.bean;

/**
 * One notice or reminder of the member: title, content, when it was pushed and an optional page
 * url with more.
 */
public class UcMessageListData {

    private int id;
    private String title;
    private String content;
    /**
     * The time is kept as the string the server sent, not as a number.
     */
    private String push_time;
    /**
     * Null or empty when there is no page to open, so check it before opening.
     */
    private String url;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPush_time() {
        return push_time;
    }

    public String getUrl() {
        return url;
    }
}
