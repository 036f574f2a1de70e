/*
 * Each callback names the article by its id, so an observer can update just that article's views.
 */
package com.pelnelix.ventures.tm_news.view.common.audioPlayer;

/**
 * 播放器状态变化（TMAudioPlayer.notifyObserver）：播放、暂停、关闭、播放完
 */
public interface AudioPlayListener {
    void onPlayAudio(int articleId);

    void onPauseAudio(int articleId);

    void onCloseAudio(int articleId);

    void onPlayComplete(int articleId);
}
