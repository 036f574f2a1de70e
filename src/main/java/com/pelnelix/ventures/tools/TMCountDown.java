/*
 * Runs at most one RxJava interval at a time; it is kept in a static Disposable shared by every
 * caller.
 */
package com.pelnelix.ventures.tools;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * One shared ticking timer (e.g. the "resend code" countdown). interval() delivers tick numbers
 * 0, 1, 2, ... on the main thread every `seconds` seconds until cancel(); starting a new one
 * cancels the running one.
 */
public class TMCountDown {

    public interface IRxNext {
        /**
         * If the callback throws, RxJava sends the exception to the error handler, which prints
         * it, and the timer stops.
         */
        void doNext(long number) throws Exception;
    }

    private static Disposable disposable;

    public static void interval(long seconds, IRxNext next) {
        cancel();
        // The first delay equals the period, so tick 0 comes after seconds seconds, not at once;
        // with 60, the ticks come at 60 s, 120 s and so on.
        disposable = Observable.interval(seconds, seconds, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next::doNext, Throwable::printStackTrace);
    }

    public static void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Cleared so that a later cancel or interval finds no old handle.
        disposable = null;
    }
}
