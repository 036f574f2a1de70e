/*
 * Base observer that stores its subscription in onSubscribe so dispose() can end it later, and
 * that logs errors; onNext and onComplete do nothing.
 */
package com.pelnelix.ventures.api;

import com.pelnelix.ventures.log.TMLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Plain Observer for typed API calls: subclasses override onNext / onError and call super. Keeps
 * the subscription so it can be ended with {@link #dispose()}, and logs failures.
 */
public class BaseSubscriber<T> implements Observer<T> {

    private static final String TAG = "BaseSubscriber";

    private Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        // Only logs; subclasses add their own handling after calling super.
        TMLog.e(TAG, "request failed: " + e);
    }

    @Override
    public void onComplete() {
    }

    public void dispose() {
        // Does nothing before onSubscribe or once the subscription is already disposed, so calling
        // it twice has no further effect.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
