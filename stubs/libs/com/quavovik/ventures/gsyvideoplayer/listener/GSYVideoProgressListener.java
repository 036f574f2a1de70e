/* Stand-in for the maker's GSYVideoPlayer fork (not served): GSYVideoProgressListener, onProgress(progress, secProgress, position, duration) as in the com.shuyu interface it extends. */
package com.quavovik.ventures.gsyvideoplayer.listener;

public interface GSYVideoProgressListener extends com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener {
}
