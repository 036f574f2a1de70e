/*
 * Gson fills these from a plate's json_parameter. Both values stay strings, even when they hold
 * numbers.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * json_parameter of a plate page: {"plantId": "..", "buildType": ".."}.
 */
public class ServiceConfigResp {
    @SerializedName("plantId")
    public String plantId;
    @SerializedName("buildType")
    public String buildType;
}
