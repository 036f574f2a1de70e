/* Stand-in for the maker's GSYVideoPlayer fork (not served): OrientationUtils for the fork's players; the work is done by the com.shuyu stand-in. */
package com.quavovik.ventures.gsyvideoplayer.utils;

import android.app.Activity;

import com.quavovik.ventures.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils extends com.shuyu.gsyvideoplayer.utils.OrientationUtils {

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer videoPlayer) {
        super(activity, videoPlayer);
    }
}
