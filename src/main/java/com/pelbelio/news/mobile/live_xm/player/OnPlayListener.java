/*
 * Declares three callbacks, onComplete, onPlaying and showLoginTips, for implementers to receive.
 */
package com.pelbelio.news.mobile.live_xm.player;

public interface OnPlayListener {
    void onComplete();
    void onPlaying();
    void showLoginTips();
}
