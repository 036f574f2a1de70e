/*
 * Gson model of a live broadcast; the nested Station and AttchmentsBean hold the logo and the
 * attachment URLs.
 */
package com.pelbelio.news.mobile.base.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A live broadcast as the live services answer it: title, summary, the station that runs it, its
 * times and its attachments (the first one is the cover).
 */
public class Live {
    private int id;
    private String title;
    private String summary;
    private Station station;
    private List<AttchmentsBean> attchments;
    /**
     * The snake_case JSON keys are mapped onto public camel-case fields.
     */
    @SerializedName("start_time")
    public String startTime;
    @SerializedName("end_time")
    public String endTime;
    @SerializedName("share_url")
    public String shareUrl;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * Never returns null: a missing station gives an empty Station whose logo is null, so callers
     * can chain getLogo.
     */
    public Station getStation() {
        return station == null ? new Station() : station;
    }

    /**
     * May be null or empty when the answer has no attachments.
     */
    public List<AttchmentsBean> getAttchments() {
        return attchments;
    }

    /** The station (site) a live belongs to. */
    public static class Station {
        private String logo;

        public String getLogo() {
            return logo;
        }
    }

    /** A picture or video attached to a live. */
    public static class AttchmentsBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
