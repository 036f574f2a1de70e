/*
 * Holds the fields every answer shares. TResult and PCategory extend it to add their "data".
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope fields every answer of the news service carries: code (200 = success) and message.
 */
public class BaseResult {
    @SerializedName("code")
    public int code;
    /**
     * Gson fills this from "message", or from "msg" when that key is used instead.
     */
    @SerializedName(value = "message", alternate = {"msg"})
    public String message;
}
