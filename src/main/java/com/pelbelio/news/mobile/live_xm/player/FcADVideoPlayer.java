/*
 * Subclasses GSYVideoPlayer's ad player only to add its three constructors and to expose whether
 * an instance is the full-screen one.
 */
package com.pelbelio.news.mobile.live_xm.player;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.GSYADVideoPlayer;

/**
 * The ad player over a video page's player: plays pre- and post-roll ads on the ad manager, so
 * the main video waits where it is.
 */
public class FcADVideoPlayer extends GSYADVideoPlayer {

    public FcADVideoPlayer(Context context) {
        super(context);
    }

    /**
     * fullFlag sets the library's full-screen flag for this instance, which is what getScreenState
     * later reports.
     */
    public FcADVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public FcADVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether this player is the full-screen one. */
    public boolean getScreenState() {
        return mIfCurrentIsFullscreen;
    }
}
