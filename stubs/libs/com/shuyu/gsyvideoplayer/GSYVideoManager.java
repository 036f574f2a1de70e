/* Stand-in for GSYVideoPlayer's GSYVideoManager (not served): the shared video manager singleton, with the static lifecycle helpers the app calls. */
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.view.View;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

public class GSYVideoManager extends GSYVideoBaseManager {

    /** View id of the fullscreen copy a player adds to its activity's content view. */
    public static final int FULLSCREEN_ID = View.generateViewId();

    private static GSYVideoManager videoManager;

    protected GSYVideoManager() {
    }

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    /** A separate manager (own MediaPlayer) whose events go to listener, e.g. to switch quality. */
    public static synchronized GSYVideoManager tmpInstance(GSYMediaPlayerListener listener) {
        GSYVideoManager manager = new GSYVideoManager();
        GSYVideoManager current = instance();
        manager.context = current.context;
        manager.playTag = current.playTag;
        manager.playPosition = current.playPosition;
        manager.setListener(listener);
        return manager;
    }

    /** Makes manager the shared instance. */
    public static synchronized void changeManager(GSYVideoManager manager) {
        videoManager = manager;
    }

    /** Leaves the fullscreen copy shown in context's activity; returns false if there is none. */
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

    public static void onResume(boolean seek) {
        GSYMediaPlayerListener l = instance().listener();
        if (l != null) {
            l.onVideoResume(seek);
        }
    }
}
