/*
 * Gson fills the private fields by reflection, and the app reads them only through the getters.
 * One module setting is a pair of key and value strings.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * One key/value entry of the module settings (getSetting).
 */
public class SettingItem {
    @SerializedName("key")
    private String key;
    @SerializedName("value")
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
