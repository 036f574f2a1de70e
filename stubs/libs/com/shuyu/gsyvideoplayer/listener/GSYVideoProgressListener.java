/* Stand-in for GSYVideoPlayer's GSYVideoProgressListener (not served): progress ticks while playing; progress and secProgress are 0..100, times in ms. */
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    void onProgress(long progress, long secProgress, long currentPosition, long duration);
}
