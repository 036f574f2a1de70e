/*
 * A standard GSY player for the floating window that carries the id of its video and can tear down
 * both itself and the window.
 */
package com.pelbelio.news.mobile.live_xm.player.floating;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The small player of the floating window: remembers the video it plays, and gives up the audio
 * focus and the window when closed.
 */
public class FloatPlayer extends StandardGSYVideoPlayer {

    /**
     * Stays 0 until setVideoId is called.
     */
    private int videoId;

    public FloatPlayer(Context context) {
        super(context);
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public int getVideoId() {
        return videoId;
    }

    public void abandonAudioFocus() {
        // mAudioManager may not exist yet; passing the library's own listener releases the focus
        // it was requested with.
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        }
    }

    public void closeFloatWindow() {
        // Releases the player first, then FloatWindow removes the view that holds it.
        release();
        FloatWindow.closeFloatWindow();
    }
}
