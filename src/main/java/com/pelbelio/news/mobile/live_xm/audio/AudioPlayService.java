/*
 * Runs audio playback as a started service that drives one XAudioPlayer. The static helpers wrap a
 * command code, and optionally a URL and list position, in an intent passed to startService.
 * onStartCommand reads the intent, sets up a new source when needed and then plays, pauses or
 * resets the player. The player is created in onCreate with AudioPlayManger's proxy listener
 * attached, and it is detached and released in onDestroy.
 */
package com.pelbelio.news.mobile.live_xm.audio;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.pelbelio.news.mobile.live_xm.audio.player.XAudioPlayer;

public class AudioPlayService extends Service {


    private static final int CMD_PLAY = 1;
    private static final int CMD_PAUSE = 2;
    private static final int CMD_RELEASE = 3;
    private static final String CMD = "CMD";
    private static final String AUDIO_URL = "PLAY_URL";
    private static final String POSITION_IN_LIST = "POSITION_IN_LIST";

    /**
     * List position of the last command, or -1 when unknown.
     */
    private int lastPositionInList = -1;

    public static void play(Context context, String audioUrl, int positionInList) {
        Intent intent = new Intent(context, AudioPlayService.class);
        intent.putExtra(AUDIO_URL, audioUrl);
        intent.putExtra(CMD, CMD_PLAY);
        intent.putExtra(POSITION_IN_LIST, positionInList);

        context.startService(intent);
    }


    /**
     * Carries no URL, so it only resumes or starts the source already set up.
     */
    public static void play(Context context) {
        Intent intent = new Intent(context, AudioPlayService.class);
        intent.putExtra(CMD, CMD_PLAY);
        context.startService(intent);
    }


    public static void pause(Context context) {
        Intent intent = new Intent(context, AudioPlayService.class);
        intent.putExtra(CMD, CMD_PAUSE);
        context.startService(intent);
    }


    public static void release(Context context) {
        Intent intent = new Intent(context, AudioPlayService.class);
        intent.putExtra(CMD, CMD_RELEASE);
        context.startService(intent);
    }


    private XAudioPlayer xAudioPlayer;


    @Override
    public void onCreate() {
        super.onCreate();
        xAudioPlayer = new XAudioPlayer(this);
        xAudioPlayer.setStateChangeListener(AudioPlayManger.sProxyOnStateChangeListener);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent, which the system can pass when it restarts the service, is ignored.
        if (xAudioPlayer == null || intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // An intent without a command is treated as release.
        int cmd = intent.getIntExtra(CMD, CMD_RELEASE);
        String audioUrl = intent.getStringExtra(AUDIO_URL);
        int positionInList = intent.getIntExtra(POSITION_IN_LIST, -1);

        // Only set up a new source when the list position changed or none was known
        if (!TextUtils.isEmpty(audioUrl)) {
            // Example: play(url, 3) twice sets up once, then just plays. A URL-less play in
            // between sets the position to -1, so the next play(url, 3) sets up again.
            if (positionInList != lastPositionInList || lastPositionInList == -1) {
                xAudioPlayer.setUp(audioUrl);
            }

        }
        // Updated even when the intent has no URL, which is why a URL-less command resets the
        // position to -1.
        lastPositionInList = positionInList;

        // Any other command code leaves the player untouched.
        switch (cmd) {
            case CMD_PLAY:
                xAudioPlayer.play();
                break;
            case CMD_PAUSE:
                xAudioPlayer.pause();
                break;
            case CMD_RELEASE:
                xAudioPlayer.reset();
                break;
        }

        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void onDestroy() {
        // The listener is detached first so that releasing the audio does not send callbacks
        // through the proxy.
        xAudioPlayer.setStateChangeListener(null);
        XAudioPlayer.releaseAllAudios();
        super.onDestroy();
    }


}
