/*
 * Converts each emitted value to text and passes it to the callback's dispatchResponse, which
 * parses it further. The finished flag is set by onError, onComplete or cancel(), and it decides
 * whether cancel() still reports onCancel. A callback therefore hears onCancel at most once, and
 * never after the request ended.
 */
package com.pelnelix.ventures.api;

import com.pelnelix.ventures.api.callback.RxCallback;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.tools.GsonUtil;

import java.util.concurrent.CancellationException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

/**
 * Observer of one request that hands the result to a {@link RxCallback} with the request's tag
 * (by convention the endpoint path). A ResponseBody or String result is passed on as text; any
 * other value is passed as its JSON. Failures, including an exception thrown while the callback
 * handles the answer, go to the callback's onError; {@link #cancel()} ends the request and calls
 * onCancel.
 */
public class RxSubscriber<T> implements Observer<T> {

    private static final String TAG = "RxSubscriber";

    private final Object tag;
    private final RxCallback callback;
    private Disposable disposable;
    private boolean finished;

    public RxSubscriber(Object tag, RxCallback callback) {
        this.tag = tag;
        this.callback = callback;
    }

    public Object getTag() {
        return tag;
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(T value) {
        String text;
        try {
            // Conversion runs before the null-callback check, so a ResponseBody is read and closed
            // even when nobody listens. A read failure goes through this.onError and marks the
            // request finished.
            text = toText(value);
        } catch (Exception e) {
            onError(e);
            return;
        }
        if (callback == null) {
            return;
        }
        try {
            callback.dispatchResponse(tag, text);
        } catch (Exception e) {
            TMLog.e(TAG, tag + " handling failed: " + e);
            callback.onError(tag, e);
        }
    }

    @Override
    public void onError(Throwable e) {
        finished = true;
        TMLog.e(TAG, tag + " failed: " + e);
        if (callback != null) {
            callback.onError(tag, e);
        }
    }

    @Override
    public void onComplete() {
        finished = true;
    }

    /** Stops a running request; the callback's onCancel is called if it had not finished yet. */
    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            // Disposing first stops further events from reaching onNext, onError or onComplete.
            disposable.dispose();
        }
        // Cancelling after completion or error only disposes; onCancel is skipped.
        if (!finished) {
            finished = true;
            if (callback != null) {
                callback.onCancel(tag, new CancellationException("request cancelled: " + tag));
            }
        }
    }

    public boolean isFinished() {
        return finished;
    }

    private String toText(T value) throws Exception {
        if (value == null) {
            return "";
        }
        if (value instanceof ResponseBody) {
            // try-with-resources closes the body once string() has read it, which frees the
            // connection; the body can be read only once.
            try (ResponseBody body = (ResponseBody) value) {
                return body.string();
            }
        }
        if (value instanceof String) {
            return (String) value;
        }
        // Any other value, such as a parsed bean, is serialized with the shared GsonUtil.gson, so
        // callbacks always receive JSON text.
        return GsonUtil.gson.toJson(value);
    }
}
