/*
 * Gathers the RxJava subscriptions of one screen in a CompositeDisposable, so that a single clear
 * call cancels them all, for example when the screen is destroyed, and the holder can keep taking
 * new ones afterwards.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The running requests of a screen, disposed together when the screen goes away.
 */
public class Disposables {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public void add(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    /** Disposes every added request; the holder stays usable. */
    public void clear() {
        disposables.clear();
    }
}
