/* Stand-in for GSYVideoPlayer's GSYVideoADManager (not served): a second manager singleton (own MediaPlayer) for ad players, so an ad can play while the main video waits. */
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.view.View;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

public class GSYVideoADManager extends GSYVideoBaseManager {

    /**
     * A generated id, unlike the library's fixed resource id for the ad fullscreen view.
     */
    public static final int FULLSCREEN_ID = View.generateViewId();

    private static GSYVideoADManager videoManager;

    private GSYVideoADManager() {
    }

    public static synchronized GSYVideoADManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoADManager();
        }
        return videoManager;
    }

    public static boolean backFromWindowFull(Context context) {
        return backFromFull(context, instance(), FULLSCREEN_ID);
    }

    public static void releaseAllVideos() {
        releaseAll(instance());
    }

    public static void onPause() {
        GSYMediaPlayerListener l = instance().listener();
        if (l != null) {
            l.onVideoPause();
        }
    }

    public static void onResume() {
        GSYMediaPlayerListener l = instance().listener();
        if (l != null) {
            l.onVideoResume();
        }
    }
}
