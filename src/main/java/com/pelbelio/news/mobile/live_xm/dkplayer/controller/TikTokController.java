/*
 * Ties a SeekBar outside the player to a DKPlayer VideoView. While the video plays, the base
 * controller's progress updates move the bar, and releasing a drag seeks the video to the same
 * fraction of its length. The dragging flag, set between touch start and stop, keeps those updates
 * from moving the thumb under the user's finger.
 */
package com.pelbelio.news.mobile.live_xm.dkplayer.controller;

import android.content.Context;
import android.widget.SeekBar;

import com.pelbelio.news.mobile.live_xm.R;

import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * The short-video feed's controller: no controls of its own; the page's seek bar follows the
 * playing video and seeks it when dragged.
 */
public class TikTokController extends BaseVideoController {

    private SeekBar seekBar;
    private boolean dragging;

    public TikTokController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_xm_tiktok_controller;
    }

    public void addSeekBar(SeekBar seekBar, VideoView videoView) {
        this.seekBar = seekBar;
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                dragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                dragging = false;
                long duration = videoView.getDuration();
                if (duration > 0) {
                    // Example: a duration of 60000 ms with progress 25 of max 100 seeks to 15000
                    // ms. Math.max avoids dividing by a zero max, and a video whose duration is
                    // zero or unknown is not sought.
                    videoView.seekTo(duration * bar.getProgress() / Math.max(1, bar.getMax()));
                }
            }
        });
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        if (playState == VideoView.STATE_PLAYING) {
            startProgress();
        } else if (playState == VideoView.STATE_IDLE && seekBar != null) {
            // The bar goes back to the start when the player turns idle.
            seekBar.setProgress(0);
        }
    }

    @Override
    protected void setProgress(int duration, int position) {
        super.setProgress(duration, position);
        if (seekBar != null && !dragging && duration > 0) {
            // The position is widened to long first: 3,000,000 ms times a max of 1000 would
            // overflow int. Requiring a duration above zero avoids dividing by zero.
            seekBar.setProgress((int) ((long) position * seekBar.getMax() / duration));
        }
    }
}
