/*
 * The article id lets a listener ignore progress for items it does not show.
 */
package com.pelnelix.ventures.tm_news.view.common.audioPlayer;

/**
 * 播放进度（播放中每秒一次），位置与时长单位为毫秒
 */
public interface AudioPlayingListener {
    void onPlayingAudio(int articleId, int currentPosition, int duration);
}
