/*
 * Turns the previous, next and close broadcast actions into calls on a single listener, through
 * one receiver shared by the whole process. AudioPlayService registers the shared instance with
 * getIntentFilter when it is created and unregisters it when it is destroyed. Whoever drives
 * playback sets the listener, and each call to setAudioPlayerBroadcastListener replaces the one
 * before.
 */
package com.pelnelix.ventures.tm_news.view.common.audioPlayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 接收悬浮窗和播放服务发出的 上一首/下一首/关闭 广播，转给 TMAudioPlayer
 */
public class AudioPlayBroadCastReceiver extends BroadcastReceiver {
    public static final String PLAY_LAST = "com.pelnelix.ventures.audioplayer.broadcasts.PLAY_LAST";
    public static final String PLAY_NEXT = "com.pelnelix.ventures.audioplayer.broadcasts.PLAY_NEXT";
    public static final String PLAY_CLOSE = "com.pelnelix.ventures.audioplayer.broadcasts.PLAY_CLOSE";

    private static AudioPlayBroadCastReceiver instance;
    private AudioPlayBroadListener listener;

    /**
     * Synchronized so that two threads asking at once still get the same object; registering and
     * unregistering must be given that same receiver.
     */
    public static synchronized AudioPlayBroadCastReceiver getInstance() {
        if (instance == null) {
            instance = new AudioPlayBroadCastReceiver();
        }
        return instance;
    }

    public static IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter(PLAY_LAST);
        filter.addAction(PLAY_NEXT);
        filter.addAction(PLAY_CLOSE);
        return filter;
    }

    public void setAudioPlayerBroadcastListener(AudioPlayBroadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive before a listener is set, or that carry no action, are dropped;
        // any other action falls through the switch unhandled.
        if (listener == null || intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case PLAY_LAST:
                listener.playPre();
                break;
            case PLAY_NEXT:
                listener.playNext();
                break;
            case PLAY_CLOSE:
                listener.playClose();
                break;
        }
    }

    public interface AudioPlayBroadListener {
        void playPre();

        void playNext();

        void playClose();
    }
}
