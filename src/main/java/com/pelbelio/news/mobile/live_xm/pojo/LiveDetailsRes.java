/*
 * Adds to the shared Live model the fields that decide where a list entry opens, with
 * SerializedName mapping the snake-case keys.
 */
package com.pelbelio.news.mobile.live_xm.pojo;

import com.google.gson.annotations.SerializedName;
import com.pelbelio.news.mobile.base.entity.Live;

/**
 * A live of a list (graphic lives, live history): the live itself and how it opens: show_type 1
 * in the native room (plate_id, platelive_id), otherwise the H5 page h5_live_url.
 */
public class LiveDetailsRes extends Live {
    @SerializedName("show_type")
    public int showType;
    /**
     * These ids are long here, while the other models of this module use int ids.
     */
    @SerializedName("plate_id")
    public long plateId;
    @SerializedName("platelive_id")
    public long plateliveId;
    @SerializedName("h5_live_url")
    public String h5LiveUrl;
}
