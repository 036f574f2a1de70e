/*
 * Record of one history entry, filled from JSON by field name; is_title is the only field that can
 * be changed after parsing.
 */
package com.pelnelix.ventures.usercenter.server.bean;

/**
 * One entry of the member's browsing history: what was viewed (title, thumb), when, and in
 * extend a JSON with androidInfo {native, src, paramStr, wwwFolder} saying how to open it again.
 */
public class UcHistoryListData {

    private int id;
    private String title;
    private String thumb;
    private String create_time;
    /**
     * JSON text that must still be parsed before androidInfo can be read; it may be null.
     */
    private String extend;
    /**
     * Stays false unless the answer sends it or setIs_title sets it; the setter lets the client
     * mark entries after parsing.
     */
    private boolean is_title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getExtend() {
        return extend;
    }

    public boolean isIs_title() {
        return is_title;
    }

    public void setIs_title(boolean is_title) {
        this.is_title = is_title;
    }
}
