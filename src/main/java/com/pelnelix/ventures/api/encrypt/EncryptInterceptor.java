/*
 * Encrypts the body of marked requests before sending and decrypts the answer afterwards. Both
 * steps go through one TMEncryptBean, keyed by the two header values.
 */
package com.pelnelix.ventures.api.encrypt;

import android.content.Context;

import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.tools.encrypt.TMEncryptBean;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Body encryption of the request-header protocol (TMEncryptBean). Only requests that carry the
 * header "tmencrypt: 1" are touched: their body is replaced by its AES cipher text (Base64, keyed
 * by the "tmtimestamp" and "tmrandomnum" headers of the same request), and a response body that is
 * not plain JSON is decrypted with the same pair. Other requests pass through unchanged.
 */
public class EncryptInterceptor implements Interceptor {

    private static final String TAG = "EncryptInterceptor";

    /** The context is not needed by the protocol itself; the constructor matches its callers. */
    public EncryptInterceptor(Context context) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String timestamp = request.header("tmtimestamp");
        String random = request.header("tmrandomnum");
        // All three headers must be present. If any is missing, the request is sent unchanged and
        // nothing is decrypted.
        if (!"1".equals(request.header("tmencrypt")) || timestamp == null || random == null) {
            return chain.proceed(request);
        }
        TMEncryptBean bean = new TMEncryptBean();
        bean.tempEncrypt = true;

        RequestBody body = request.body();
        // contentLength() returns -1 when the length is unknown, which still counts as a body to
        // encrypt; only a known empty body is skipped.
        if (body != null && body.contentLength() != 0) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            String plain = buffer.readString(StandardCharsets.UTF_8);
            String cipher = bean.encrypt(plain, timestamp, random);
            // When encryption returns null, the original plain body is sent.
            if (cipher != null) {
                // The cipher text keeps the original content type.
                MediaType type = body.contentType();
                request = request.newBuilder()
                        .method(request.method(), RequestBody.create(type, cipher))
                        .build();
            }
        }

        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            return response;
        }
        MediaType type = responseBody.contentType();
        // string() consumes the body, so a new ResponseBody is always built below, even when the
        // text is unchanged.
        String text = responseBody.string();
        String trimmed = text.trim();
        // Text that begins with "{" or "[" is taken as plain JSON and left alone; an empty body is
        // not decrypted either.
        if (!trimmed.isEmpty() && !trimmed.startsWith("{") && !trimmed.startsWith("[")) {
            String plain = bean.decrypt(trimmed, timestamp, random);
            if (plain != null) {
                text = plain;
            } else {
                TMLog.i(TAG, "response of " + request.url() + " could not be decrypted, passed on as is");
            }
        }
        return response.newBuilder().body(ResponseBody.create(type, text)).build();
    }
}
