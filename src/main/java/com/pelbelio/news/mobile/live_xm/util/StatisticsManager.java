/*
 * Forwards analytics events to Statistics2MainInit: detail views, searches, comments, shares,
 * likes, page visits and video plays. Each wrapper catches Exception and NoClassDefFoundError, so
 * a failing call or a statistics SDK missing at run time only prints a stack trace and never
 * reaches the caller. Int source types are turned into strings by concatenation, so 2 is sent as
 * "2".
 */
package com.pelbelio.news.mobile.live_xm.util;

import com.example.sdk2.statisticssdk.Statistics2MainInit;

public class StatisticsManager {

    public static void collect(String phoneNumber, String sourceId, String sourceName,
                               int sourceType, boolean operationType) {
        try {
            // operationType is passed on as a boolean, while sourceType is sent as text.
            Statistics2MainInit.newsInfoCollect(phoneNumber, sourceId, sourceName, sourceType + "", operationType);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError error) {
            error.printStackTrace();
        }
    }

    /**
     * Every showDetails call sends this value as the channel. It stays empty until a caller
     * assigns it, so it has to be set before detail views are logged.
     */
    public static String mChannelId = "";

    public static void showDetails(String phoneNumber, String sourceId, String sourceName,
                                   String sourceTag, String action, int timeLength, String sourceType, String offtime,
                                   String path, String summary) {
        try {

            Statistics2MainInit.newsInfoVisit(phoneNumber, sourceId, sourceName,
                    sourceTag, action, mChannelId, timeLength, sourceType + "", offtime, path, summary);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError error) {
            error.printStackTrace();
        }
    }

    public static void searchInfo(String phoneNumber, String searchKey) {
        try {

            Statistics2MainInit.searchLog(phoneNumber, searchKey);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError error) {
            error.printStackTrace();
        }
    }

    public static void commentAry(String phoneNumber, String sourceId, String sourceName, String discussContent, int sourceType) {
        try {

            Statistics2MainInit.commentaryLog(phoneNumber, sourceId, sourceName, discussContent, sourceType + "");

        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError error) {
            error.printStackTrace();
        }
    }

    public static void shareInfo(String phoneNumber, String sourceId, String sourceName, int channelId, int sourceType) {
        try {

            // channelId receives the share type from ShareUtil: 0-3 from getStatisticsShareType,
            // or 3 for screenshots.
            Statistics2MainInit.shareLog(phoneNumber, sourceId, sourceName, channelId, sourceType + "");

        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError error) {
            error.printStackTrace();
        }
    }

    public static void thumbsUp(String phoneNumber, String sourceId, String sourceName, int operationType, int sourceType) {
        try {

            Statistics2MainInit.thumbsUpLog(phoneNumber, sourceId, sourceName, operationType, sourceType + "");

        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError error) {
            error.printStackTrace();
        }
    }

    public static void pageInfoVisit(String phoneNumber, String sourceId, String sourceName, int timeLength,
                                     int type, int isHome, String action,
                                     String sourceType, String sourcePage, String pChannel) {
        try {

            // The String sourceType is passed on as is, unlike the int types in the other
            // wrappers.
            Statistics2MainInit.pageInfoVisit(phoneNumber, sourceId, sourceName, timeLength, type, isHome, action, sourceType, sourcePage, pChannel);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError error) {
            error.printStackTrace();
        }
    }

    public static void newsVideoPlay(String phoneNumber, String sourceId, String programName,
                                     int contentLen, boolean isComplete) {
        try {

            Statistics2MainInit.newsVideoPlay(phoneNumber, sourceId, programName, contentLen, isComplete);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError error) {
            error.printStackTrace();
        }
    }


}
