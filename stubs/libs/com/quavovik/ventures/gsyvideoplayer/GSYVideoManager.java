/* Stand-in for the maker's GSYVideoPlayer fork (com.quavovik.ventures.gsyvideoplayer, not served): GSYVideoManager. It
 * inherits everything (instance(), releaseAllVideos(), onPause(), ...) from the com.shuyu stand-in, so both packages share
 * one manager and one MediaPlayer. */
package com.quavovik.ventures.gsyvideoplayer;

public class GSYVideoManager extends com.shuyu.gsyvideoplayer.GSYVideoManager {

    private GSYVideoManager() {
    }
}
