/*
 * Wraps one MediaPlayer per setUp call and reports its states to a single listener. setUp releases
 * any earlier player, prepares the new source asynchronously and records itself in CURRENT_AUDIO.
 * A play() that arrives before preparation finishes only sets a flag, which the prepared callback
 * acts on. While playing, a task on a main-looper handler reports progress every 500 ms and
 * reschedules itself. Pause, completion, error and reset all remove that task.
 */
package com.pelbelio.news.mobile.live_xm.audio.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * Audio player without a view (used by AudioPlayService) over android.media.MediaPlayer. Only one
 * plays at a time: CURRENT_AUDIO is the one set up last; releaseAllAudios() resets it.
 */
public class XAudioPlayer {

    /**
     * Set by setUp. reset clears it only when it still points at the same player, so resetting an
     * older player leaves a newer one in place.
     */
    public static XAudioPlayer CURRENT_AUDIO;

    /** The media engine of the player; seekTo in milliseconds. */
    public final MediaInterface mediaInterface = new MediaInterface();

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnStateChangeListener stateChangeListener;
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    /**
     * Remembers a play() that arrived before preparation. pause() and reset() clear it, so a
     * paused audio does not start when preparation ends.
     */
    private boolean playWhenPrepared;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // The task stops rescheduling itself as soon as the player is gone, unprepared or not
            // playing.
            if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
                long position = mediaPlayer.getCurrentPosition();
                long duration = getDuration();
                // The duration is 0 until the player is prepared, and this check avoids dividing
                // by zero. For example, 30 000 ms of 120 000 ms gives 25.
                int progress = duration > 0 ? (int) (position * 100 / duration) : 0;
                if (stateChangeListener != null) {
                    stateChangeListener.onProgressChange(progress, position, duration);
                }
                handler.postDelayed(this, 500);
            }
        }
    };

    public XAudioPlayer(Context context) {
        // Only the application context is kept, so the player does not hold on to the caller's
        // activity.
        this.context = context.getApplicationContext();
    }

    public void setStateChangeListener(OnStateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    /** Prepares the audio at url (asynchronously); play() starts it once prepared. */
    public void setUp(String url) {
        // reset() reports onStateNormal and clears CURRENT_AUDIO before this player claims it.
        reset();
        CURRENT_AUDIO = this;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (playWhenPrepared) {
                play();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            handler.removeCallbacks(progressTask);
            if (stateChangeListener != null) {
                stateChangeListener.onStateAutoComplete();
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            handler.removeCallbacks(progressTask);
            if (stateChangeListener != null) {
                stateChangeListener.onStateError();
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        try {
            mediaPlayer.setDataSource(context, android.net.Uri.parse(url));
            if (stateChangeListener != null) {
                stateChangeListener.onStatePreparing();
            }
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            if (stateChangeListener != null) {
                stateChangeListener.onStateError();
            }
        }
    }

    public void play() {
        if (mediaPlayer == null) {
            return;
        }
        if (!prepared) {
            playWhenPrepared = true;
            return;
        }
        mediaPlayer.start();
        if (stateChangeListener != null) {
            stateChangeListener.onStatePlaying();
        }
        // Removing the task before posting it keeps a single progress task running when play() is
        // called twice.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    public void pause() {
        playWhenPrepared = false;
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        handler.removeCallbacks(progressTask);
        if (stateChangeListener != null) {
            stateChangeListener.onStatePause();
        }
    }

    /** Stops and frees the current audio; the player goes back to its normal state. */
    public void reset() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        playWhenPrepared = false;
        if (CURRENT_AUDIO == this) {
            CURRENT_AUDIO = null;
        }
        if (stateChangeListener != null) {
            stateChangeListener.onStateNormal();
        }
    }

    /** Duration in milliseconds, 0 while unknown. */
    public long getDuration() {
        if (mediaPlayer != null && prepared) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    public static void releaseAllAudios() {
        if (CURRENT_AUDIO != null) {
            CURRENT_AUDIO.reset();
        }
    }

    public class MediaInterface {
        public void seekTo(long time) {
            if (mediaPlayer != null && prepared) {
                mediaPlayer.seekTo((int) time);
            }
        }
    }
}
