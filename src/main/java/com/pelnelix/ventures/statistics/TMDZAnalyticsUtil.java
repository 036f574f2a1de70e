/*
 * Writes each article action as one info log line under the class tag. The five public methods
 * only pick a fixed action word and pass it, with the id and URL, to report, which builds the
 * text. One shared instance is made on first use and holds no state.
 */
package com.pelnelix.ventures.statistics;

import com.pelnelix.ventures.log.TMLog;

/**
 * Reports reading actions on an article (id and its public URL) to the "DZ" analytics service.
 * The service itself is outside the app, so each report is logged.
 */
public class TMDZAnalyticsUtil {

    private static final String TAG = "TMDZAnalyticsUtil";

    private static TMDZAnalyticsUtil instance;

    public static TMDZAnalyticsUtil getInstance() {
        if (instance == null) {
            instance = new TMDZAnalyticsUtil();
        }
        return instance;
    }

    private TMDZAnalyticsUtil() {
    }

    public void reportNews(String articleId, String articleUrl) {
        report("news", articleId, articleUrl);
    }

    public void reportCollect(String articleId, String articleUrl) {
        report("collect", articleId, articleUrl);
    }

    public void reportPraise(String articleId, String articleUrl) {
        report("praise", articleId, articleUrl);
    }

    public void reportComment(String articleId, String articleUrl) {
        report("comment", articleId, articleUrl);
    }

    public void reportShare(String articleId, String articleUrl) {
        report("share", articleId, articleUrl);
    }

    /**
     * For example, reportShare("12", "u") logs "share id=12 url=u". A null id or URL prints as
     * "null" through string concatenation.
     */
    private void report(String action, String articleId, String articleUrl) {
        TMLog.i(TAG, action + " id=" + articleId + " url=" + articleUrl);
    }
}
