/*
 * One callback per player state, plus periodic progress.
 */
package com.pelbelio.news.mobile.live_xm.audio.player;

/**
 * States of the audio player (XAudioPlayer) as they change, and its progress while playing.
 */
public interface OnStateChangeListener {
    void onStateNormal();

    void onStatePreparing();

    void onStatePlaying();

    void onStatePause();

    void onStateError();

    void onStateAutoComplete();

    /**
     * Progress is a percentage of the duration; position and duration are in milliseconds. It is
     * sent every 500 ms while playing.
     */
    void onProgressChange(int progress, long position, long duration);
}
