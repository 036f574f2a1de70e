/*
 * Keeps one process-wide instance, reached through getInstance, which parsingMessage updates in
 * place from a server answer and clear resets. Readers always get the last values parsed, so a
 * screen can show points, sign state or binding names without a new request.
 */
package com.pelnelix.ventures.usercenter.server.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The logged-in member's extra info beyond TMUser, as the last member-info answer gave it:
 * points, sign state of today and the channel (invite code) the member came from.
 */
public class MemberInfo {

    /**
     * Created eagerly at class load, so getInstance never returns null.
     */
    private static final MemberInfo INSTANCE = new MemberInfo();

    private int point;
    private boolean todaySigned;
    private String channelSources = "";
    private PointConfig pointConfig = new PointConfig();
    /** When the mobile / WeChat / QQ / Weibo binding was last edited, 0 = never. */
    private long mobileEditTime;
    private long wxEditTime;
    private long qqEditTime;
    private long wbEditTime;
    /** The names of the bound WeChat / QQ / Weibo accounts. */
    private String wxName = "";
    private String qqName = "";
    private String wbName = "";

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
        // Accepts either the data object itself or one that wraps the fields in member_info. A
        // member_info that is not an object is ignored, and data is read directly.
        JsonObject info = data.has("member_info") && data.get("member_info").isJsonObject()
                ? data.getAsJsonObject("member_info") : data;
        if (has(info, "point")) {
            // getAsInt also parses numeric strings, so "12" gives 12. A value such as "abc" throws
            // NumberFormatException, which leaves the fields before it updated and those after it
            // unchanged.
            point = info.get("point").getAsInt();
        }
        if (has(info, "today_signed")) {
            todaySigned = info.get("today_signed").getAsBoolean();
        }
        if (has(info, "channel_sources")) {
            channelSources = info.get("channel_sources").getAsString();
        }
        if (has(info, "point_config")) {
            // Replaces the whole PointConfig rather than merging, so fields absent from
            // point_config do not keep their old values.
            pointConfig = new Gson().fromJson(info.get("point_config"), PointConfig.class);
        }
        mobileEditTime = has(info, "mobile_edit_time") ? info.get("mobile_edit_time").getAsLong() : mobileEditTime;
        wxEditTime = has(info, "wx_edit_time") ? info.get("wx_edit_time").getAsLong() : wxEditTime;
        qqEditTime = has(info, "qq_edit_time") ? info.get("qq_edit_time").getAsLong() : qqEditTime;
        wbEditTime = has(info, "wb_edit_time") ? info.get("wb_edit_time").getAsLong() : wbEditTime;
        wxName = has(info, "wx_name") ? info.get("wx_name").getAsString() : wxName;
        qqName = has(info, "qq_name") ? info.get("qq_name").getAsString() : qqName;
        wbName = has(info, "wb_name") ? info.get("wb_name").getAsString() : wbName;
    }

    /**
     * Treats an explicit JSON null like a missing key, so {"point": null} leaves point unchanged.
     */
    private static boolean has(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull();
    }

    /** Forgets what belonged to the member, e.g. on logout. */
    public void clear() {
        // Keeps the instance itself, so references held elsewhere see the reset values.
        point = 0;
        todaySigned = false;
        channelSources = "";
        pointConfig = new PointConfig();
        mobileEditTime = wxEditTime = qqEditTime = wbEditTime = 0;
        wxName = qqName = wbName = "";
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

    public PointConfig getPointConfig() {
        return pointConfig;
    }

    public long getMobileEditTine() {
        return mobileEditTime;
    }

    public long getWxEditTime() {
        return wxEditTime;
    }

    public long getQqEditTime() {
        return qqEditTime;
    }

    public long getWbEditTime() {
        return wbEditTime;
    }

    public String getWxName() {
        return wxName;
    }

    public String getQqName() {
        return qqName;
    }

    public String getWbName() {
        return wbName;
    }

    /**
     * The only setter; every other field changes only through parsingMessage and clear.
     */
    public void setChannelSources(String channelSources) {
        this.channelSources = channelSources;
    }
}
