/*
 * Every bind hands out the same binder, whose setNewsAudio drives the shared MediaHelper and
 * reports back through the caller's status listener. While the service lives it keeps the
 * broadcast receiver registered, and when destroyed it also releases the player.
 */
package com.pelnelix.ventures.tm_news.view.common.audioPlayer;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * 音频播放服务：TMAudioPlayer 每次绑定时通过 AudioPlayBinder 交给它要播放的一项。
 * 同一地址只续播，新地址从头播放；一项播完发出 "下一首" 广播。
 */
public class AudioPlayService extends Service {
    private final AudioPlayBinder binder = new AudioPlayBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(AudioPlayBroadCastReceiver.getInstance(), AudioPlayBroadCastReceiver.getIntentFilter());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(AudioPlayBroadCastReceiver.getInstance());
        MediaHelper.getInstance(this).clearResID();
        super.onDestroy();
    }

    public class AudioPlayBinder extends Binder {
        public void setNewsAudio(NewsAudioBean newsAudio, AudioPlayStatusListener listener) {
            MediaHelper mediaHelper = MediaHelper.getInstance(AudioPlayService.this);
            // An item with no URLs is ignored and its listener hears nothing; only the first URL
            // of an item is ever played.
            if (newsAudio.getAudioPlayUrl().isEmpty()) {
                return;
            }
            String url = newsAudio.getAudioPlayUrl().get(0);
            // A matching URL means the player already holds this item, so it resumes where it
            // stopped instead of preparing again. The listener hears that it is playing even when
            // start does nothing because preparation has not finished.
            if (url.equals(mediaHelper.getResID())) {
                mediaHelper.start();
                listener.onPrepared();
                listener.onPlayingState();
                return;
            }
            mediaHelper.play(url, mp -> {
                listener.onPrepared();
                listener.onPlayingState();
            }, mp -> {
                listener.onPauseState();
                sendBroadcast(new Intent(AudioPlayBroadCastReceiver.PLAY_NEXT));
            });
        }
    }
}
