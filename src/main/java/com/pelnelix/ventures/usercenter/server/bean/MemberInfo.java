package com.pelnelix.ventures.usercenter.server.bean;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The logged-in member's extra info beyond TMUser, as the last member-info answer gave it:
 * points, sign state of today and the channel (invite code) the member came from.
 */
public class MemberInfo {

    private static final MemberInfo INSTANCE = new MemberInfo();

    private int point;
    private boolean todaySigned;
    private String channelSources = "";

    private MemberInfo() {
    }

    public static MemberInfo getInstance() {
        return INSTANCE;
    }

    /** Takes the fields of a member-info "data" object; absent fields keep their value. */
    public void parsingMessage(JsonObject data) {
        if (data == null) {
            return;
        }
        JsonObject info = data.has("member_info") && data.get("member_info").isJsonObject()
                ? data.getAsJsonObject("member_info") : data;
        if (has(info, "point")) {
            point = info.get("point").getAsInt();
        }
        if (has(info, "today_signed")) {
            todaySigned = info.get("today_signed").getAsBoolean();
        }
        if (has(info, "channel_sources")) {
            channelSources = info.get("channel_sources").getAsString();
        }
    }

    private static boolean has(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull();
    }

    /** Forgets what belonged to the member, e.g. on logout. */
    public void clear() {
        point = 0;
        todaySigned = false;
        channelSources = "";
    }

    public int getPoint() {
        return point;
    }

    public boolean isTodaySigned() {
        return todaySigned;
    }

    public String getChannelSources() {
        return channelSources;
    }

    public void setChannelSources(String channelSources) {
        this.channelSources = channelSources;
    }
}
