/*
 * Writes a log line before each call is sent and one after the answer arrives, timing the round
 * trip. A network failure is logged and rethrown unchanged.
 */
package com.pelnelix.ventures.api.interceptor;

import com.pelnelix.ventures.log.TMLog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request (method, URL, text body) and its response (status, time, up to 64 KB of the
 * body) through TMLog, without consuming the body.
 */
public class LogInterceptor implements Interceptor {

    private static final String TAG = "TMHttp";
    /**
     * 64 * 1024 = 65,536 bytes, the log cap for both request and response bodies.
     */
    private static final long MAX_LOGGED_BODY = 64 * 1024;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        TMLog.d(TAG, "--> " + request.method() + " " + request.url() + requestBodyText(request.body()));
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            TMLog.e(TAG, "<-- FAILED " + request.url() + ": " + e);
            throw e;
        }
        // Integer division truncates, so 1,900,000 ns logs as 1ms.
        long tookMs = (System.nanoTime() - start) / 1_000_000;
        String body = "";
        if (response.body() != null && isText(response.body().contentType())) {
            // peekBody copies at most MAX_LOGGED_BODY bytes and leaves the real body unread for
            // the caller; a longer body is logged cut off at that size.
            body = " " + response.peekBody(MAX_LOGGED_BODY).string();
        }
        TMLog.d(TAG, "<-- " + response.code() + " " + request.url() + " (" + tookMs + "ms)" + body);
        return response;
    }

    private static String requestBodyText(RequestBody body) {
        if (body == null || !isText(body.contentType())) {
            return "";
        }
        try {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            // A request body over the cap logs only its byte count, for example " (70000 bytes)".
            if (buffer.size() > MAX_LOGGED_BODY) {
                return " (" + buffer.size() + " bytes)";
            }
            return " " + buffer.readString(StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A body that cannot be written only loses its log text; the request still goes on.
            return "";
        }
    }

    private static boolean isText(MediaType type) {
        if (type == null) {
            // An unknown content type counts as text, so such bodies are logged.
            return true;
        }
        String subtype = type.subtype();
        // Matches by substring, so application/json and application/vnd.api+json both count as
        // text, while image/png does not.
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("x-www-form-urlencoded");
    }
}
