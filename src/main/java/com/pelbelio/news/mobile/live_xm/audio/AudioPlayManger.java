/*
 * Offers static audio controls to the rest of the app and keeps a single active state listener.
 * Play, pause and release requests go to AudioPlayService as start commands, while seekTo and
 * getDuration act directly on XAudioPlayer.CURRENT_AUDIO. The service attaches
 * sProxyOnStateChangeListener to its player, and the proxy forwards each callback to whichever
 * listener is registered at that moment. Screens can therefore swap listeners with
 * updateStateChangeListener without touching the player.
 */
package com.pelbelio.news.mobile.live_xm.audio;

import android.content.Context;

import com.pelbelio.news.mobile.live_xm.audio.player.OnStateChangeListener;
import com.pelbelio.news.mobile.live_xm.audio.player.XAudioPlayer;

public class AudioPlayManger {

    /**
     * Only one listener receives player callbacks at a time.
     */
    private static OnStateChangeListener sOnStateChangeListener;

    public static void play(Context context, String audioUrl, int positionInList) {

        AudioPlayService.play(context, audioUrl, positionInList);

    }


    /**
     * Sends no URL, so the service only runs the play command on whatever source it already has.
     */
    public static void play(Context context) {

        AudioPlayService.play(context);

    }


    public static void pause(Context context) {

        AudioPlayService.pause(context);

    }


    public static void release(Context context) {

        AudioPlayService.release(context);

    }


    /**
     * Registering the same listener again does nothing. When the listener is replaced, or cleared
     * with null, the old one gets onStateNormal so it can reset its display.
     */
    public static void updateStateChangeListener(OnStateChangeListener stateChangeListener) {
        if (sOnStateChangeListener != stateChangeListener) {
            OnStateChangeListener old = sOnStateChangeListener;
            sOnStateChangeListener = stateChangeListener;
            if (old != null) {
                old.onStateNormal();
            }
        }
    }


    /**
     * null never counts as registered.
     */
    public static boolean isRegisterListener(OnStateChangeListener stateChangeListener) {
        return stateChangeListener != null && stateChangeListener == sOnStateChangeListener;
    }


    public static void releaseAll() {

        XAudioPlayer.releaseAllAudios();
    }


    /**
     * Does nothing when no audio is current or it has no media interface.
     */
    public static void seekTo(long time) {

        if (XAudioPlayer.CURRENT_AUDIO == null) {
            return;
        }

        if (XAudioPlayer.CURRENT_AUDIO.mediaInterface != null) {
            XAudioPlayer.CURRENT_AUDIO.mediaInterface.seekTo(time);

        }

    }


    /**
     * Returns 0 when no audio is current.
     */
    public static long getDuration() {

        if (XAudioPlayer.CURRENT_AUDIO == null) {
            return 0;
        }

        return XAudioPlayer.CURRENT_AUDIO.getDuration();
    }


    /**
     * The fixed listener attached by AudioPlayService. Each callback checks for null because the
     * registered listener can be cleared at any time.
     */
    public static OnStateChangeListener sProxyOnStateChangeListener = new OnStateChangeListener() {


        @Override
        public void onStateNormal() {
            if (sOnStateChangeListener != null) {
                sOnStateChangeListener.onStateNormal();
            }
        }


        @Override
        public void onStatePreparing() {
            if (sOnStateChangeListener != null) {
                sOnStateChangeListener.onStatePreparing();
            }
        }


        @Override
        public void onStatePlaying() {
            if (sOnStateChangeListener != null) {
                sOnStateChangeListener.onStatePlaying();
            }
        }


        @Override
        public void onStatePause() {
            if (sOnStateChangeListener != null) {
                sOnStateChangeListener.onStatePause();
            }
        }


        @Override
        public void onStateError() {
            if (sOnStateChangeListener != null) {
                sOnStateChangeListener.onStateError();
            }
        }


        @Override
        public void onStateAutoComplete() {
            if (sOnStateChangeListener != null) {
                sOnStateChangeListener.onStateAutoComplete();
            }
        }


        @Override
        public void onProgressChange(int progress, long position, long duration) {
            if (sOnStateChangeListener != null) {
                sOnStateChangeListener.onProgressChange(progress, position, duration);
            }
        }
    };


}
