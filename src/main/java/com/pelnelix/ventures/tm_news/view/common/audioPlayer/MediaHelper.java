/*
 * Keeps one MediaPlayer at a time, with the URL it holds and whether it has finished preparing.
 * play releases any earlier player, then prepares a new one asynchronously and starts it once it
 * is ready. The control and query methods check prepared first, because MediaPlayer throws
 * IllegalStateException when it is driven before preparation.
 */
package com.pelnelix.ventures.tm_news.view.common.audioPlayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * 全局唯一的 MediaPlayer：播放一个地址，暂停/继续/跳转，读取进度。准备好之前的读数为 0。
 */
public class MediaHelper {
    private static final String TAG = "MediaHelper";
    private static MediaHelper instance;

    private MediaPlayer player;
    private String resId;
    private boolean prepared;

    private MediaHelper() {
    }

    /**
     * The context argument is neither used nor stored.
     */
    public static synchronized MediaHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MediaHelper();
        }
        return instance;
    }

    /**
     * 从头播放 url；准备好后开始播放并回调 onPrepared，播放完回调 onCompletion
     */
    public void play(String url, MediaPlayer.OnPreparedListener onPrepared, MediaPlayer.OnCompletionListener onCompletion) {
        clearResID();
        resId = url;
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnPreparedListener(p -> {
            // A player replaced by a later play call is ignored here, so a stale player cannot
            // start or report as the current one.
            if (p != player) {
                return;
            }
            prepared = true;
            p.start();
            onPrepared.onPrepared(p);
        });
        mp.setOnCompletionListener(onCompletion);
        mp.setOnErrorListener((p, what, extra) -> {
            Log.e(TAG, "error " + what + "/" + extra + " playing " + resId);
            // Returning false makes MediaPlayer go on to call the completion listener, so an error
            // ends the item the same way a normal finish does.
            return false;
        });
        try {
            mp.setDataSource(url);
            mp.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "cannot play " + url, e);
        }
    }

    public String getResID() {
        return resId;
    }

    public void start() {
        if (player != null && prepared && !player.isPlaying()) {
            player.start();
        }
    }

    public void pause() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void seekTo(int position) {
        if (player != null && prepared) {
            player.seekTo(position);
        }
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public int getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    /**
     * 释放播放器，忘掉当前地址
     */
    public void clearResID() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        resId = null;
    }
}
