/*
 * Plain holder of a page's self-report; update copies every field from the newer report.
 */
package com.pelnelix.ventures.tm_qing_news.web;

/**
 * What a news page tells the app about itself through the tmObj bridge (JSON with these keys):
 * the item it shows (type 1 an information item, else a theme), the user's star of it (0 none),
 * whether it may be shared (0 no) and its title; miracast passes the video address in url.
 */
public class JSInfo {
    public int informationId;
    public int type;
    public int starId;
    /**
     * Starts at 1, so an instance whose report never sets this field counts as shareable.
     */
    public int isReprint = 1;
    public String title;
    public String url;

    /** Takes the newer report of the same page. */
    public void update(JSInfo other) {
        // Zero and null values are copied as well, so nothing from the older report is kept.
        informationId = other.informationId;
        type = other.type;
        starId = other.starId;
        isReprint = other.isReprint;
        title = other.title;
        url = other.url;
    }
}
