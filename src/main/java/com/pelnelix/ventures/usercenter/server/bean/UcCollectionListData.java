/*
 * Read-only record of one collected entry, filled from JSON by field name.
 */
package com.pelnelix.ventures.usercenter.server.bean;

/**
 * One collected entry of the member: title, thumb, when, and in extend a JSON with androidInfo
 * {native, src, paramStr, wwwFolder} saying how to open it.
 */
public class UcCollectionListData {

    private int id;
    private String title;
    private String thumb;
    /**
     * Kept as a string exactly as sent, unlike the int seconds of PraiseCollectionMessageBean.
     */
    private String create_time;
    /**
     * Raw JSON text that is not parsed here; the opener must parse it to reach androidInfo and may
     * get null or an empty string.
     */
    private String extend;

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
}
