/*
 * Adds a generic data field to BaseResult, so one answer fills code, msg and data together.
 */
package com.pelnelix.ventures.qrcode.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer envelope with its data.
 */
public class TResult<T> extends BaseResult {
    @SerializedName("data")
    public T data;
}
