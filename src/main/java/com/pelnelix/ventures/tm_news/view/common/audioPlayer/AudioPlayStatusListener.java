/*
 * onPrepared and onPlayingState always arrive together, and onPauseState arrives when an item
 * finishes.
 */
package com.pelnelix.ventures.tm_news.view.common.audioPlayer;

/**
 * AudioPlayService 回报当前一项的状态
 */
public interface AudioPlayStatusListener {
    void onPrepared();

    void onPauseState();

    void onPlayingState();
}
