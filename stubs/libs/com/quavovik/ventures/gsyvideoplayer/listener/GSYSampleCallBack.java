/* Stand-in for the maker's GSYVideoPlayer fork (not served): GSYSampleCallBack, a VideoAllCallBack with empty bodies. */
package com.quavovik.ventures.gsyvideoplayer.listener;

public class GSYSampleCallBack extends com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack implements VideoAllCallBack {
}
