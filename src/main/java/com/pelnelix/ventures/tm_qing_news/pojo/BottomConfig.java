/*
 * Gson fills these keys from the base config JSON. Every value, is_qinghai included, is kept as a
 * string, so callers compare text.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * News-module keys of the app's base config (TMSharedPUtil.getTMBaseConfigString).
 */
public class BottomConfig {
    @SerializedName("is_qinghai")
    public String isQingHai;
    @SerializedName("plate_id")
    public String plateId;
    @SerializedName("plate_id3")
    public String plateId3;
    @SerializedName("plate_id4")
    public String plateId4;
    @SerializedName("fc_news_plate_address")
    public String fcNewsPlateAddress;
}
