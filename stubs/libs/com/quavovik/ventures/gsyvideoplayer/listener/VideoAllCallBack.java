/* Stand-in for the maker's GSYVideoPlayer fork (not served): VideoAllCallBack, the same events as the com.shuyu interface it extends. */
package com.quavovik.ventures.gsyvideoplayer.listener;

public interface VideoAllCallBack extends com.shuyu.gsyvideoplayer.listener.VideoAllCallBack {
}
