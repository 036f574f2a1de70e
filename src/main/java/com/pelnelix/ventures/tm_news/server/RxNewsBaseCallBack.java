/*
 * Turns a raw answer into a code, a message and a typed object: dispatchResponse reads the
 * envelope, dataType finds T from the concrete subclass, and OnNext receives all of it. Subclasses
 * must supply a concrete type argument so T survives erasure.
 */
package com.pelnelix.ventures.tm_news.server;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnelix.ventures.api.callback.RxCallback;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.tm_news.util.GsonUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Callback for the news module's answers {"code":..,"msg":..,"data":..}: OnNext gets the code, the
 * message and the "data" part parsed as T (the type argument of the subclass), whatever the code.
 */
public abstract class RxNewsBaseCallBack<T> extends RxCallback {

    private static final String TAG = "RxNewsBaseCallBack";

    protected final Context context;

    public RxNewsBaseCallBack(Context context) {
        this.context = context;
    }

    protected abstract void OnNext(Object tag, int code, String msg, T response);

    @Override
    public void dispatchResponse(Object tag, String response) {
        // The whole answer must be a JSON object; any other text makes parseString or
        // getAsJsonObject throw here.
        JsonObject root = JsonParser.parseString(response).getAsJsonObject();
        // A missing code counts as 200, so {"data":[]} reaches OnNext with code 200 and an empty
        // message.
        int code = root.has("code") ? root.get("code").getAsInt() : 200;
        String msg = root.has("msg") && !root.get("msg").isJsonNull() ? root.get("msg").getAsString() : "";
        JsonElement data = root.get("data");
        // Absent or null data gives a null response, so OnNext must handle null even on success.
        T result = data == null || data.isJsonNull() ? null : GsonUtil.gson.fromJson(data, dataType());
        OnNext(tag, code, msg, result);
    }

    @Override
    public void onError(Object tag, Throwable e) {
        TMLog.e(TAG, tag + ": " + e);
    }

    /**
     * Walks up from the runtime class to the first parameterized superclass, so new
     * RxNewsBaseCallBack<List<Foo>>(ctx){} yields List<Foo>; if none is found, data stays a
     * JsonElement.
     */
    private Type dataType() {
        Class<?> type = getClass();
        while (type != null && type != Object.class) {
            Type superType = type.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                return ((ParameterizedType) superType).getActualTypeArguments()[0];
            }
            type = type.getSuperclass();
        }
        return JsonElement.class;
    }
}
