/*
 * Keeps a static list of login listeners and passes each login or logout on to all of them.
 */
package com.pelnelix.ventures.tools;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells registered screens when the user logs in or out. {@link #notifyLogin()} and
 * {@link #notifyLogout()} are called by whoever changes the stored user (TMSharedPUtil does it
 * when a token appears or the user is cleared); listeners are always called on the main thread.
 */
public class TMLoginManager {

    /** Receives login state changes; onLogout is optional. */
    public interface OnLoginListener {

        void onLogin();

        default void onLogout() {
        }
    }

    /**
     * CopyOnWriteArrayList lets listeners register or unregister from any thread. Listeners stay
     * referenced until they are unregistered.
     */
    private static final List<OnLoginListener> LISTENERS = new CopyOnWriteArrayList<>();

    public static void registerLoginChangeListener(OnLoginListener listener) {
        // A null listener, or one already registered, is ignored, so each listener gets an event
        // only once.
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void unregisterLoginChangeListener(OnLoginListener listener) {
        LISTENERS.remove(listener);
    }

    public static void notifyLogin() {
        runOnMain(() -> {
            // Iterating over a snapshot means a listener added or removed during delivery affects
            // only later events.
            for (OnLoginListener listener : new ArrayList<>(LISTENERS)) {
                listener.onLogin();
            }
        });
    }

    public static void notifyLogout() {
        runOnMain(() -> {
            for (OnLoginListener listener : new ArrayList<>(LISTENERS)) {
                listener.onLogout();
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        // On the main thread, listeners run before notify returns; from another thread, they run
        // later, once the posted task reaches the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
