/*
 * Thread factory for the upload pool that numbers its threads per factory instance.
 */
package com.pelnelix.ventures.devkit.oos;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the upload threads "<prefix>-<n>" and makes them daemon threads, so a pending upload does
 * not keep the process alive.
 */
public class OosThreadFactory implements ThreadFactory {

    private final String prefix;
    /**
     * Numbering starts at 1, so the first thread is "<prefix>-1". getAndIncrement keeps the
     * numbers unique when threads are created concurrently.
     */
    private final AtomicInteger count = new AtomicInteger(1);

    public OosThreadFactory(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, prefix + "-" + count.getAndIncrement());
        thread.setDaemon(true);
        return thread;
    }
}
