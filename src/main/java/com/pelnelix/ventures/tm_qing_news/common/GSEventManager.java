/*
 * Builds behaviour statistics for the news module and posts them on the default EventBus as
 * TMFCDataStatisticsEvent. One shared instance holds the current channel set by setChannle, which
 * the channel-based events copy into their data. It also holds the start time of a channel stay
 * and whether searches are reported. Every event goes through post, which wraps it in an envelope
 * of event id, event type and the data as a JSON string.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.event.TMFCDataStatisticsEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Behaviour statistics of the news module (current channel, time spent on it, channel changes,
 * searches), posted as TMFCDataStatisticsEvent for the app's reporting service.
 */
public class GSEventManager {

    private static GSEventManager instance;

    /**
     * The channel fields stay 0 and null until setChannle is called, and events sent before that
     * carry those values.
     */
    private int channelId;
    private String channelName;
    /**
     * Start of the running stay in milliseconds; 0 means no stay is running.
     */
    private long stayStart;
    private boolean inSearch;

    private GSEventManager() {
    }

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized GSEventManager getInstance(Context context) {
        if (instance == null) {
            instance = new GSEventManager();
        }
        return instance;
    }

    public void setChannle(int plateId, String plateName) {
        channelId = plateId;
        channelName = plateName;
    }

    /** end false: the stay on the current channel starts; true: it ends and is reported. */
    public void channelStay(boolean end) {
        if (!end) {
            stayStart = System.currentTimeMillis();
        } else if (stayStart > 0) {
            JsonObject data = channelData();
            data.addProperty("duration", System.currentTimeMillis() - stayStart);
            stayStart = 0;
            post("channel_stay", TMFCDataStatisticsEvent.EVENT_TYPE_PAGE_END, data);
        }
    }

    public void channelChangeEvent() {
        post("channel_change", TMFCDataStatisticsEvent.EVENT_TYPE_NORMAL, channelData());
    }

    /** An information item was opened from a list. */
    public void itemClickEvent(int informationId, String title) {
        JsonObject data = channelData();
        data.addProperty("information_id", informationId);
        data.addProperty("title", title);
        post("item_click", TMFCDataStatisticsEvent.EVENT_TYPE_NORMAL, data);
    }

    public void setInSearch(boolean inSearch) {
        this.inSearch = inSearch;
    }

    public void searchEvent(String keyword) {
        // Searches are only reported while setInSearch(true) is in effect.
        if (!inSearch || keyword == null) {
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("keyword", keyword);
        post("search", TMFCDataStatisticsEvent.EVENT_TYPE_NORMAL, data);
    }

    /** An item was starred (add) or its star taken back. */
    public void collectionEvent(int plateId, String title, String url, boolean add) {
        post(add ? "collection" : "cancel_collection", TMFCDataStatisticsEvent.EVENT_TYPE_NORMAL, itemData(plateId, title, url));
    }

    public void addCommentEvent(int informationId, String title, String url) {
        post("add_comment", TMFCDataStatisticsEvent.EVENT_TYPE_NORMAL, itemData(informationId, title, url));
    }

    public void like(int informationId, String title, String url) {
        post("like", TMFCDataStatisticsEvent.EVENT_TYPE_NORMAL, itemData(informationId, title, url));
    }

    private static JsonObject itemData(int id, String title, String url) {
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.addProperty("title", title);
        data.addProperty("url", url);
        return data;
    }

    private JsonObject channelData() {
        JsonObject data = new JsonObject();
        data.addProperty("channel_id", channelId);
        data.addProperty("channel_name", channelName);
        return data;
    }

    private void post(String eventId, String type, JsonObject data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_ID, eventId);
        envelope.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_TYPE, type);
        // The data travels as a JSON string inside the envelope, not as a nested object, and the
        // event receives the whole envelope as text.
        envelope.addProperty(TMFCDataStatisticsEvent.KEY_EVENT_DATA, data.toString());
        TMFCDataStatisticsEvent event = new TMFCDataStatisticsEvent();
        event.setData(envelope.toString());
        EventBus.getDefault().post(event);
    }
}
