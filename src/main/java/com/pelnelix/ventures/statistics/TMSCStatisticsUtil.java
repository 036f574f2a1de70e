/*
 * Writes each behaviour record as one info log line under the class tag. Every public method
 * passes a fixed record name and its arguments, in parameter order, to log, which joins them with
 * spaces. One shared instance is made on first use and holds no state, so the calls need no
 * particular order.
 */
package com.pelnelix.ventures.statistics;

import com.pelnelix.ventures.log.TMLog;

/**
 * Reports user behaviour (visits, likes, collects, comments, shares, video plays, logins) to the
 * "SC" statistics service. The service itself is outside the app, so each record is logged.
 * Article types: "0" for article mode 2, "4" otherwise; actions 1 = do, 2 = undo.
 */
public class TMSCStatisticsUtil {

    private static final String TAG = "TMSCStatisticsUtil";

    private static TMSCStatisticsUtil instance;

    public static TMSCStatisticsUtil getInstance() {
        if (instance == null) {
            instance = new TMSCStatisticsUtil();
        }
        return instance;
    }

    private TMSCStatisticsUtil() {
    }

    public void newsInfoVisit(String articleId, String title, String articleType, String columnId, String action, int timeLength) {
        log("newsInfoVisit", articleId, title, articleType, columnId, action, timeLength);
    }

    public void newsInfoCollect(String articleId, String title, String articleType, int action) {
        log("newsInfoCollect", articleId, title, articleType, action);
    }

    public void thumbsUpLog(String articleId, String title, String articleType, int action) {
        log("thumbsUpLog", articleId, title, articleType, action);
    }

    public void commentaryLog(String articleId, String title, String articleType, String content) {
        log("commentaryLog", articleId, title, articleType, content);
    }

    public void shareLog(String articleId, String title, String articleType, int platform) {
        log("shareLog", articleId, title, articleType, platform);
    }

    public void newsVideoPlay(String articleId, String title, int videoTime, boolean isSuccess) {
        log("newsVideoPlay", articleId, title, videoTime, isSuccess);
    }

    public void pageInfoVisit(String articleId, String title, String articleType, String action, int timeLength, int type) {
        log("pageInfoVisit", articleId, title, articleType, action, timeLength, type);
    }

    /**
     * This overload differs from the six-argument one only by its parameter list. Both log under
     * the same name "pageInfoVisit", so the field count in the log line (six or nine) is what
     * tells them apart.
     */
    public void pageInfoVisit(String sourceId, String sourceName, String sourceType, int timeLength, int type,
                              int isHome, String action, String sourcePage, String pChannel) {
        log("pageInfoVisit", sourceId, sourceName, sourceType, timeLength, type, isHome, action, sourcePage, pChannel);
    }

    /** type 1 = login, 2 = logout. */
    public void appLogin(int type) {
        log("appLogin", type);
    }

    /**
     * Values go through StringBuilder.append(Object), so numbers and booleans print as text and
     * null prints "null". For example, appLogin(1) logs "appLogin 1", and a call with no values
     * logs just the name.
     */
    private void log(String name, Object... values) {
        StringBuilder sb = new StringBuilder(name);
        for (Object value : values) {
            sb.append(' ').append(value);
        }
        TMLog.i(TAG, sb.toString());
    }
}
