/*
 * Builds content statistics for the news module and posts them on the default EventBus. Each
 * public method gathers its fields into a JSON object. post wraps that object in an envelope with
 * the event id, the fixed normal event type and the data as a JSON string. Nothing is kept between
 * calls, so the methods may be called in any order.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.event.TMFCDataStatisticsEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Content statistics of the news module (page visits, searches), posted as
 * TMFCDataStatisticsEvent for the app's reporting service.
 */
public class StatisticsManager {

    /**
     * A visit of a page: who (mobile), which plate/item, and how it was reached.
     */
    public static void pageInfoVisit(String mobile, String id, String title, int isLink, int isComment,
                                     int isShare, String parentId, String type, String url, String plateId) {
        // Every argument is copied under its snake_case key, and null strings become JSON null
        // through Gson's addProperty.
        JsonObject data = new JsonObject();
        data.addProperty("mobile", mobile);
        data.addProperty("id", id);
        data.addProperty("title", title);
        data.addProperty("is_link", isLink);
        data.addProperty("is_comment", isComment);
        data.addProperty("is_share", isShare);
        data.addProperty("parent_id", parentId);
        data.addProperty("type", type);
        data.addProperty("url", url);
        data.addProperty("plate_id", plateId);
        post("page_info_visit", data);
    }

    public static void searchInfo(String mobile, String keyword) {
        // A null keyword posts nothing, while an empty keyword is still reported.
        if (keyword == null) {
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("mobile", mobile);
        data.addProperty("keyword", keyword);
        post("search_info", data);
    }

    /** type 4: an information item, 1: a theme; add false: the star was taken back. */
    public static void collect(String mobile, String id, String title, int type, boolean add) {
        JsonObject data = new JsonObject();
        data.addProperty("mobile", mobile);
        data.addProperty("id", id);
        data.addProperty("title", title);
        data.addProperty("type", type);
        // Adding and removing send the same data; only the event id tells them apart.
        post(add ? "collect" : "cancel_collect", data);
    }

    /**
     * The ids are sent as strings, while channelId and type are sent as numbers.
     */
    public static void shareInfo(String mobile, String id, String title, int channelId, int type) {
        JsonObject data = new JsonObject();
        data.addProperty("mobile", mobile);
        data.addProperty("id", id);
        data.addProperty("title", title);
        data.addProperty("channel_id", channelId);
        data.addProperty("type", type);
        post("share_info", data);
    }

    private static void post(String eventId, JsonObject data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_ID, eventId);
        // Unlike GSEventManager, every event here is sent with EVENT_TYPE_NORMAL.
        envelope.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_TYPE, TMFCDataStatisticsEvent.EVENT_TYPE_NORMAL);
        envelope.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_DATA, data.toString());
        TMFCDataStatisticsEvent event = new TMFCDataStatisticsEvent();
        event.setData(envelope.toString());
        EventBus.getDefault().post(event);
    }
}
