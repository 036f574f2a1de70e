/* Stand-in for GSYVideoPlayer's SystemPlayerManager (not served): the engine backed by the platform android.media.MediaPlayer. */
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;

public class SystemPlayerManager implements IPlayerManager {
    @Override
    public MediaPlayer createMediaPlayer(Context context) {
        // The library's engine wraps this in an IMediaPlayer instead.
        return new MediaPlayer();
    }
}
