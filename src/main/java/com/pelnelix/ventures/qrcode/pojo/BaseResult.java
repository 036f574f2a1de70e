/*
 * Gson fills the public fields from the JSON keys; a missing code leaves 0, which is not success.
 */
package com.pelnelix.ventures.qrcode.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer envelope without data: code 200 is success, msg the message to show.
 */
public class BaseResult {
    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;
}
