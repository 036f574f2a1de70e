/* Stand-in for the private statistics SDK (not served):
   com.example.sdk2.statisticssdk.Statistics2MainInit, with the argument lists the app's
   StatisticsManager uses. No statistics service here; each call only logs its event. */
package com.example.sdk2.statisticssdk;

import android.util.Log;

public class Statistics2MainInit {

    private static final String TAG = "Statistics2";

    private static void log(String event, Object... values) {
        StringBuilder sb = new StringBuilder(event);
        for (Object value : values) {
            sb.append(" | ").append(value);
        }
        Log.i(TAG, sb.toString());
    }

    public static void newsInfoCollect(String phoneNumber, String sourceId, String sourceName,
                                       String sourceType, boolean operationType) {
        log("newsInfoCollect", phoneNumber, sourceId, sourceName, sourceType, operationType);
    }

    public static void newsInfoVisit(String phoneNumber, String sourceId, String sourceName,
                                     String sourceTag, String action, String channelId, int timeLength,
                                     String sourceType, String offtime, String path, String summary) {
        log("newsInfoVisit", phoneNumber, sourceId, sourceName, sourceTag, action, channelId, timeLength,
                sourceType, offtime, path, summary);
    }

    public static void searchLog(String phoneNumber, String searchKey) {
        log("searchLog", phoneNumber, searchKey);
    }

    public static void commentaryLog(String phoneNumber, String sourceId, String sourceName,
                                     String discussContent, String sourceType) {
        log("commentaryLog", phoneNumber, sourceId, sourceName, discussContent, sourceType);
    }

    public static void shareLog(String phoneNumber, String sourceId, String sourceName, int channelId,
                                String sourceType) {
        log("shareLog", phoneNumber, sourceId, sourceName, channelId, sourceType);
    }

    public static void thumbsUpLog(String phoneNumber, String sourceId, String sourceName, int operationType,
                                   String sourceType) {
        log("thumbsUpLog", phoneNumber, sourceId, sourceName, operationType, sourceType);
    }

    public static void pageInfoVisit(String phoneNumber, String sourceId, String sourceName, int timeLength,
                                     int type, int isHome, String action, String sourceType,
                                     String sourcePage, String pChannel) {
        log("pageInfoVisit", phoneNumber, sourceId, sourceName, timeLength, type, isHome, action, sourceType,
                sourcePage, pChannel);
    }

    public static void newsVideoPlay(String phoneNumber, String sourceId, String programName, int contentLen,
                                     boolean isComplete) {
        log("newsVideoPlay", phoneNumber, sourceId, programName, contentLen, isComplete);
    }
}
