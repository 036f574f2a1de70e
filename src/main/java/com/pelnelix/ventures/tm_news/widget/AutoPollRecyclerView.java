/*
 * Advances the horizontal scroll by 2 pixels on each tick, about every 16 ms, for as long as both
 * running and autoRun are true. start posts the first tick and each tick posts the next. The loop
 * ends when stop removes the pending tick, or when a tick finds autoRun off and clears running.
 */
package com.pelnelix.ventures.tm_news.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal strip that, while running and allowed to (setAutoRun), scrolls itself a little
 * every 16 ms.
 */
public class AutoPollRecyclerView extends RecyclerView {

    private static final long INTERVAL_MS = 16;
    private boolean autoRun;
    private boolean running;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (running && autoRun) {
                scrollBy(2, 0);
                postDelayed(this, INTERVAL_MS);
            } else {
                // Clearing running lets a later start call begin a fresh loop.
                running = false;
            }
        }
    };

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoRun(boolean autoRun) {
        this.autoRun = autoRun;
    }

    public void start() {
        // The guard stops repeated start calls from queuing parallel loops, which would multiply
        // the scroll speed.
        if (!running) {
            running = true;
            postDelayed(poll, INTERVAL_MS);
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(poll);
    }
}
