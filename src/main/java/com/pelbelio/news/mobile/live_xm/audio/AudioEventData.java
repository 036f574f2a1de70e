/*
 * Immutable holder of a single comment count, set once in the constructor.
 */
package com.pelbelio.news.mobile.live_xm.audio;

/**
 * EventBus message: the comment count of the audio now shown changed.
 */
public class AudioEventData {
    public final int commentCount;

    public AudioEventData(int commentCount) {
        this.commentCount = commentCount;
    }
}
