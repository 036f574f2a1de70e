/*
 * Gson bean of the config answer: config_id, plus config_json parsed into Config, which carries
 * the scan white list and a report URL, each mapped by @SerializedName.
 */
package com.pelnelix.ventures.qrcode.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The app configuration as the scan module reads it (fcinformation/AppConfig/getConf).
 */
public class AppConfig {
    @SerializedName("config_id")
    public int configId;
    @SerializedName("config_json")
    public Config config;

    public static class Config {
        /** Parts of the addresses a scanned link may open; empty = any. */
        @SerializedName("scan_white_list")
        public List<String> whiteList;
        @SerializedName("report_url")
        public String report_url;
    }
}
