/*
 * Carries one usage-log record as Gson writes it to JSON. It holds access and call_type codes,
 * several time values as longs, and device, app and carrier identity strings.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

import com.google.gson.annotations.SerializedName;

public class UploadLogs {
    @SerializedName("access")
    public int access;//打开app,1.打开app

    @SerializedName("call_type")
    public int call_type;

    /**
     * record_ts, time, start_time and end_time are plain longs, and this class does no unit
     * conversion on any of them.
     */
    @SerializedName("record_ts")
    public long record_ts;

    @SerializedName("time")
    public long time;


    @SerializedName("start_time")
    public long start_time;

    @SerializedName("end_time")
    public long end_time;

    @SerializedName("brand")
    public String brand;//手机品牌

    @SerializedName("device_id")
    public String device_id;//deviceid

    @SerializedName("device_model")
    public String device_model;//手机型号

    @SerializedName("version")
    public String version;//当前应用版本号

    @SerializedName("uid")
    public String uid;

    @SerializedName("site_code")
    public String site_code;//站点id(site_id)

    @SerializedName("ua")
    public String ua;

    @SerializedName("OS_version")
    public String OS_version;//系统版本号

    @SerializedName("carrier")
    public String carrier;

    @SerializedName("OS")
    public String OS;//“android”

    @SerializedName("oaid")
    public String oaid;//安卓设备标识
}
