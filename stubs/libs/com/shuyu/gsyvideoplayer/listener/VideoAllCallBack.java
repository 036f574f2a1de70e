/* Stand-in for GSYVideoPlayer's VideoAllCallBack (not served): player events reported to the app; objects[0] is the title, objects[1] the player. */
package com.shuyu.gsyvideoplayer.listener;

/**
 * Holds only part of the library's callbacks, which also cover fullscreen clicks and small-window
 * changes.
 */
public interface VideoAllCallBack {
    void onStartPrepared(String url, Object... objects);

    void onPrepared(String url, Object... objects);

    void onClickStartIcon(String url, Object... objects);

    void onClickStop(String url, Object... objects);

    void onClickResume(String url, Object... objects);

    void onClickSeekbar(String url, Object... objects);

    void onClickBlank(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onComplete(String url, Object... objects);

    void onEnterFullscreen(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);

    void onPlayError(String url, Object... objects);
}
