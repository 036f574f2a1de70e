/*
 * Turns a failed request into the text to show the user. An HTTP error gives a server-error text
 * with its status code, a network failure gives a connection text, and anything else gives null,
 * so callers show nothing.
 */
package com.pelnelix.ventures.tm_qing_news.network;

import java.io.IOException;

import retrofit2.HttpException;

/** The message to show for a failed request of the news service (null: nothing to show). */
public class NetDataUtil {

    public static String getMessage(Throwable throwable) {
        if (throwable instanceof HttpException) {
            return "服务器错误(" + ((HttpException) throwable).code() + ")";
        }
        if (throwable instanceof IOException) {
            return "网络连接失败，请检查网络";
        }
        return null;
    }
}
