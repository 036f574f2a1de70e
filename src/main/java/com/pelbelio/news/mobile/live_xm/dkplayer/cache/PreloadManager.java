/*
 * Reads the start of feed videos ahead of playback and discards the bytes. addPreloadTask records
 * each bound item's url by position and starts a read unless paused. pausePreload cancels every
 * running read during a swipe, and resumePreload restarts reads for the neighbours in the swipe
 * direction. All shared state is guarded by the instance lock, and the reads run one at a time on
 * a single background thread.
 */
package com.pelbelio.news.mobile.live_xm.dkplayer.cache;

import android.content.Context;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Warms up the videos of a swiped feed: each bound item's first bytes are read ahead on a
 * background thread (the next PRELOAD_COUNT items in the swipe direction; the rest pause). The
 * player plays the item's own address (getPlayUrl), no local cache is kept.
 */
public class PreloadManager {

    private static final int PRELOAD_COUNT = 2;
    private static final int PRELOAD_BYTES = 512 * 1024;
    private static PreloadManager sInstance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** position -> url of the items bound so far. */
    private final Map<Integer, String> tasks = new LinkedHashMap<>();
    /**
     * Holds the reads started per position. An entry stays after its read finishes and is cleared
     * only by a pause, so a position is read at most once between pauses.
     */
    private final Map<Integer, Future<?>> running = new LinkedHashMap<>();
    private boolean paused;

    public static synchronized PreloadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreloadManager();
        }
        return sInstance;
    }

    public synchronized void addPreloadTask(String url, int position) {
        if (url == null || url.isEmpty()) {
            return;
        }
        tasks.put(position, url);
        if (!paused) {
            start(position);
        }
    }

    /** Stops the reads ahead of position (the user is swiping). */
    public synchronized void pausePreload(int position, boolean isReverseScroll) {
        paused = true;
        for (Future<?> f : running.values()) {
            // cancel(true) interrupts the read thread, and read stops at its next buffer once it
            // sees the interrupt flag.
            f.cancel(true);
        }
        running.clear();
    }

    /** Reads ahead the next items in the swipe direction from position. */
    public synchronized void resumePreload(int position, boolean isReverseScroll) {
        paused = false;
        for (int i = 1; i <= PRELOAD_COUNT; i++) {
            // Example: from position 10 going forward this starts 11 and 12; reversed, it starts 9
            // and 8. start skips positions with no recorded url.
            start(isReverseScroll ? position - i : position + i);
        }
    }

    public String getPlayUrl(String rawUrl) {
        return rawUrl;
    }

    public synchronized void removeAllPreloadTask() {
        pausePreload(0, false);
        tasks.clear();
        // pausePreload leaves paused true, so it is reset here to let tasks added later start at
        // once.
        paused = false;
    }

    private void start(int position) {
        String url = tasks.get(position);
        // Only urls beginning with "http" are read, which includes https.
        if (url == null || running.containsKey(position) || !url.startsWith("http")) {
            return;
        }
        running.put(position, executor.submit(() -> read(url)));
    }

    private static void read(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int total = 0;
                int n;
                // The loop stops once at least PRELOAD_BYTES have arrived, which can overshoot by
                // up to one buffer. It also stops at end of stream or on interrupt.
                while (total < PRELOAD_BYTES && !Thread.currentThread().isInterrupted() && (n = in.read(buffer)) > 0) {
                    total += n;
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception ignored) {
            // A failed read ahead leaves the player to fetch the video itself.
        }
    }
}
