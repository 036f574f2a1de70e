/*
 * Writes each news behaviour record as one info log line under the class tag. Each public method
 * passes a fixed record name and its arguments, in order, to log, which joins them with spaces.
 * Most records carry the article id, title, column id, column name and URL; the channel and
 * subscribe-home records carry only names and the event type. One shared instance is made on first
 * use and holds no state.
 */
package com.pelnelix.ventures.statistics;

import com.pelnelix.ventures.log.TMLog;

/**
 * Reports news behaviour with its column (clicks, stays, likes, collects, comments, shares,
 * channel switches) to the "ZJ" statistics service. The service itself is outside the app, so
 * each record is logged. Duration reports carry TMDataStatisticsEvent.EVENT_TYPE_PAGE_BEGIN/END.
 */
public class TMZJStatisticsUtil {

    private static final String TAG = "TMZJStatisticsUtil";

    private static TMZJStatisticsUtil instance;

    public static TMZJStatisticsUtil getInstance() {
        if (instance == null) {
            instance = new TMZJStatisticsUtil();
        }
        return instance;
    }

    private TMZJStatisticsUtil() {
    }

    public void reportClickNews(String articleId, String title, String columnId, String columnName) {
        log("clickNews", articleId, title, columnId, columnName);
    }

    /**
     * percent and eventType are logged exactly as given. The double prints in Java's default form,
     * so 0.5 appears as "0.5", and a begin call and an end call are two separate lines that a
     * reader of the log must pair up.
     */
    public void reportPageDuration(String articleId, String title, String columnId, String columnName,
                                   String articleUrl, double percent, String eventType) {
        log("pageDuration", articleId, title, columnId, columnName, articleUrl, percent, eventType);
    }

    public void reportCollect(String articleId, String title, String columnId, String columnName, String articleUrl) {
        log("collect", articleId, title, columnId, columnName, articleUrl);
    }

    /**
     * Logged under its own name "cancelCollect" rather than as a flag on collect, so a collect and
     * its undo appear as two distinct record names.
     */
    public void reportCancelCollect(String articleId, String title, String columnId, String columnName, String articleUrl) {
        log("cancelCollect", articleId, title, columnId, columnName, articleUrl);
    }

    public void reportPraise(String articleId, String title, String columnId, String columnName, String articleUrl) {
        log("praise", articleId, title, columnId, columnName, articleUrl);
    }

    public void reportComment(String articleId, String title, String columnId, String columnName, String articleUrl) {
        log("comment", articleId, title, columnId, columnName, articleUrl);
    }

    public void reportComment4List(String articleId, String title, String columnId, String columnName, String articleUrl) {
        log("comment4List", articleId, title, columnId, columnName, articleUrl);
    }

    public void reportPraiseComment(String articleId, String title, String columnId, String columnName, String articleUrl) {
        log("praiseComment", articleId, title, columnId, columnName, articleUrl);
    }

    public void reportDeleteComment(String articleId, String title, String columnId, String columnName, String articleUrl) {
        log("deleteComment", articleId, title, columnId, columnName, articleUrl);
    }

    public void reportCopyLink(String articleId, String title, String columnId, String columnName, String articleUrl) {
        log("copyLink", articleId, title, columnId, columnName, articleUrl);
    }

    /** shareType is the service's share channel code (NewsStatisticsUtils maps the app platform to it). */
    public void reportShare(String articleId, String title, String columnId, String columnName, String articleUrl, int shareType) {
        log("share", articleId, title, columnId, columnName, articleUrl, shareType);
    }

    public void reportSwitchChannel(String columnName) {
        log("switchChannel", columnName);
    }

    public void reportChannelDuration(String columnName, String eventType) {
        log("channelDuration", columnName, eventType);
    }

    /**
     * accounts and accountNames are single strings logged unchanged, so if several accounts are
     * meant they must already be joined into these strings.
     */
    public void reportSubscribeHomeDuration(String accounts, String accountNames, String eventType) {
        log("subscribeHomeDuration", accounts, accountNames, eventType);
    }

    /**
     * Each value follows a single space and null prints "null". For example,
     * reportSwitchChannel("Local") logs "switchChannel Local", and a call with no values logs just
     * the name.
     */
    private void log(String name, Object... values) {
        StringBuilder sb = new StringBuilder(name);
        for (Object value : values) {
            sb.append(' ').append(value);
        }
        TMLog.i(TAG, sb.toString());
    }
}
