/*
 * Gson-mapped record of a starred item: its information id, an H5 address, and integer pic_type
 * and ext_url values.
 */
package com.pelnelix.ventures.qrcode.pojo;

import com.google.gson.annotations.SerializedName;

public class Star {

    @SerializedName("information_id")
    public int informationId;
    @SerializedName("h5url")
    public String h5url;
    @SerializedName("pic_type")
    public int picType;
    @SerializedName("ext_url")
    public int extUrl;

}
