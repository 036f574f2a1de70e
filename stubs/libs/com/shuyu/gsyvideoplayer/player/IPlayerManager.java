/* Stand-in for GSYVideoPlayer's IPlayerManager (not served): the playback engine a video manager uses; here every engine hands out an android.media.MediaPlayer. */
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * The library's interface hands out an IMediaPlayer and has more methods.
 */
public interface IPlayerManager {
    MediaPlayer createMediaPlayer(Context context);
}
