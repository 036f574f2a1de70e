/*
 * Extends StandardGSYVideoPlayer and changes only what happens when playback reaches its end: the
 * player's own end handling runs first, then the one optional listener is told. Setting a listener
 * replaces the previous one, and null stops the calls.
 */
package com.pelnelix.ventures.tm_news.widget.video;

import android.content.Context;
import android.util.AttributeSet;

import com.quavovik.ventures.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The inline video player of list cards and articles; tells its listener when a video played to
 * its end.
 */
public class TMVideoPlayerNormal extends StandardGSYVideoPlayer {

    private OnPlayStateListener onPlayStateListener;

    public TMVideoPlayerNormal(Context context) {
        super(context);
    }

    public TMVideoPlayerNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPlayStateListener(OnPlayStateListener onPlayStateListener) {
        this.onPlayStateListener = onPlayStateListener;
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        if (onPlayStateListener != null) {
            onPlayStateListener.onCompletion();
        }
    }

    public interface OnPlayStateListener {
        void onCompletion();
    }
}
