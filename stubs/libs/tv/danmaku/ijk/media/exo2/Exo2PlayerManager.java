/* Stand-in for GSYVideoPlayer's Exo2PlayerManager (gsyVideoPlayer-exo2, not served): ExoPlayer is not on the classpath, so this engine plays through android.media.MediaPlayer like SystemPlayerManager. */
package tv.danmaku.ijk.media.exo2;

import com.shuyu.gsyvideoplayer.player.SystemPlayerManager;

public class Exo2PlayerManager extends SystemPlayerManager {
}
