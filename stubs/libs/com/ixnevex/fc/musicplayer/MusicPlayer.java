/* Stand-in for the maker's fc music player library (com.ixnevex.fc.musicplayer, not served): one shared audio player
 * playing through android.media.MediaPlayer, with a small floating play/pause bar that can be shown over an activity. */
package com.ixnevex.fc.musicplayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MusicPlayer {
    private static final String TAG = "MusicPlayer";
    private static final int FLOATING_VIEW_ID = View.generateViewId();

    private static MusicPlayer sInstance;
    private static Context sAppContext;

    private MediaPlayer mPlayer;
    private String mUrl;
    private boolean mPrepared;
    private boolean mPlayWhenPrepared;

    private MusicPlayer() {
    }

    /** Must be called once (e.g. from the Application) before audio is played. */
    public static void init(Context context) {
        sAppContext = context.getApplicationContext();
        getInstance();
    }

    public static boolean isInitialize() {
        return sAppContext != null;
    }

    public static synchronized MusicPlayer getInstance() {
        if (sInstance == null) {
            sInstance = new MusicPlayer();
        }
        return sInstance;
    }

    /** Plays url from the start, replacing what was playing. */
    public void play(String url) {
        releasePlayer();
        mUrl = url;
        mPlayWhenPrepared = true;
        MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        try {
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build());
            player.setOnPreparedListener(mp -> {
                if (mp != mPlayer) {
                    return;
                }
                mPrepared = true;
                if (mPlayWhenPrepared) {
                    mp.start();
                }
            });
            player.setOnCompletionListener(mp -> mPlayWhenPrepared = false);
            player.setOnErrorListener((mp, what, extra) -> {
                Log.e(TAG, "error " + what + "/" + extra + " playing " + mUrl);
                releasePlayer();
                return true;
            });
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "cannot play " + url, e);
            releasePlayer();
        }
    }

    public void pause() {
        mPlayWhenPrepared = false;
        if (mPlayer != null && mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    public void resume() {
        mPlayWhenPrepared = true;
        if (mPlayer != null && mPrepared && !mPlayer.isPlaying()) {
            mPlayer.start();
        }
    }

    public boolean isPlaying() {
        try {
            return mPlayer != null && mPrepared && mPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public String getUrl() {
        return mUrl;
    }

    /** Stops playback and frees the player. */
    public void closePlayService() {
        releasePlayer();
        mUrl = null;
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            try {
                mPlayer.release();
            } catch (RuntimeException e) {
                Log.e(TAG, "release failed", e);
            }
            mPlayer = null;
        }
        mPrepared = false;
        mPlayWhenPrepared = false;
    }

    /** Shows a small bar at the bottom of activity: tapping it toggles play/pause, a long press closes the player. */
    public void showFloatingView(Activity activity) {
        if (activity == null) {
            return;
        }
        ViewGroup content = activity.findViewById(Window.ID_ANDROID_CONTENT);
        if (content == null || content.findViewById(FLOATING_VIEW_ID) != null) {
            return;
        }
        TextView bar = new TextView(activity);
        bar.setId(FLOATING_VIEW_ID);
        bar.setTextColor(Color.WHITE);
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(pad * 2);
        bar.setBackground(background);
        updateFloatingText(bar);
        bar.setOnClickListener(v -> {
            if (isPlaying()) {
                pause();
            } else {
                resume();
            }
            updateFloatingText(bar);
        });
        bar.setOnLongClickListener(v -> {
            closePlayService();
            hideFloatingView(activity);
            return true;
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        params.setMargins(pad, pad, pad, pad * 4);
        content.addView(bar, params);
    }

    private void updateFloatingText(TextView bar) {
        bar.setText(isPlaying() ? "♪ 正在播放 ‖" : "♪ 已暂停 ▶");
    }

    /** Removes the floating bar from activity, if shown. */
    public void hideFloatingView(Activity activity) {
        if (activity == null) {
            return;
        }
        ViewGroup content = activity.findViewById(Window.ID_ANDROID_CONTENT);
        View bar = content == null ? null : content.findViewById(FLOATING_VIEW_ID);
        if (bar != null) {
            content.removeView(bar);
        }
    }
}
