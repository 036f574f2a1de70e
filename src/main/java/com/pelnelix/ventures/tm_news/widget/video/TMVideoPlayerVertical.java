/*
 * Extends StandardGSYVideoPlayer with two optional callbacks: every state change goes through
 * setStateAndUi, which tells PlayCallBack about the playing and paused states after the player's
 * own handling, and onAutoCompletion tells OnPlayStateListener after the player's end handling.
 * setVideoVertical hides or shows the back and fullscreen buttons together.
 */
package com.pelnelix.ventures.tm_news.widget.video;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.quavovik.ventures.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 竖屏短视频播放器：播放时回调 PlayCallBack.ready，暂停时回调 pause，播放完回调 OnPlayStateListener；
 * 竖屏时不显示返回与全屏按钮。
 */
public class TMVideoPlayerVertical extends StandardGSYVideoPlayer {
    private PlayCallBack playCallBack;
    private OnPlayStateListener onPlayStateListener;
    private Drawable dialogProgressBarDrawable;

    public TMVideoPlayerVertical(Context context) {
        super(context);
    }

    public TMVideoPlayerVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayCallBack(PlayCallBack playCallBack) {
        this.playCallBack = playCallBack;
    }

    public void setOnPlayStateListener(OnPlayStateListener onPlayStateListener) {
        this.onPlayStateListener = onPlayStateListener;
    }

    /**
     * 拖动进度时对话框里进度条的图，null 为默认
     */
    public void setDialogProgressBar(Drawable drawable) {
        this.dialogProgressBarDrawable = drawable;
    }

    public void setVideoVertical(boolean vertical) {
        // True hides both buttons with GONE, so they take no space; false makes them visible
        // again.
        int visibility = vertical ? View.GONE : View.VISIBLE;
        // A button is changed only when the player returns one, and a missing one does not stop
        // the other from being handled.
        if (getBackButton() != null) {
            getBackButton().setVisibility(visibility);
        }
        if (getFullscreenButton() != null) {
            getFullscreenButton().setVisibility(visibility);
        }
    }

    @Override
    protected void setStateAndUi(int state) {
        // The player's own state handling runs first, so a callback fires with the new state
        // already applied.
        super.setStateAndUi(state);
        if (playCallBack != null) {
            // Only playing and pause are forwarded; every other state reaches no callback, and
            // each new entry into playing calls ready again.
            if (state == CURRENT_STATE_PLAYING) {
                playCallBack.ready();
            } else if (state == CURRENT_STATE_PAUSE) {
                playCallBack.pause();
            }
        }
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        if (onPlayStateListener != null) {
            onPlayStateListener.onComplete();
        }
    }

    public interface PlayCallBack {
        void ready();

        void pause();
    }

    public interface OnPlayStateListener {
        void onComplete();
    }
}
