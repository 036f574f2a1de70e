/*
 * Gson fills data with the type T that the service method declares. It stays null when "data" is
 * absent, so callers check it alongside code.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * An answer of the news service whose payload is under "data".
 */
public class TResult<T> extends BaseResult {
    @SerializedName("data")
    public T data;

    public T getData() {
        return data;
    }
}
