/*
 * Declares the abstract hooks a player's control layer implements: setup with the player view, UI
 * states, the loading indicator, the title, item data, pause and watermark ads, list mode and
 * release.
 */
package com.pelbelio.news.mobile.live_xm.player;

import android.content.Context;

import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;

/**
 * The part of FcPlayer's controls that differs between the inline player (NormalPlayerDelegate)
 * and the full-screen one (FullPlayerDelegate): FcPlayer hands each state change on to it.
 */
public abstract class BasePlayerDelegate {

    /**
     * The context argument is not kept here; subclasses receive it again in init.
     */
    public BasePlayerDelegate(Context context) {
    }

    protected abstract void init(Context context, FcPlayer playerView);

    protected abstract void changeUiToNormal();

    protected abstract void changeUiToPreparingShow();

    /**
     * Both values arrive as already formatted strings, so the delegate only displays them.
     */
    protected abstract void setTimeAndCount(String count, String timeLong);

    protected abstract void hideCustomLoading();

    protected abstract void showCustomLoading();

    protected abstract void enableTitle(boolean enable);

    protected abstract void setParam(VideoItem param);

    /**
     * Each ad comes with an image path and an external path; hidePauseAD is the pause ad's
     * counterpart, while the watermark ad has no hide hook here.
     */
    protected abstract void showPauseAd(String path, String externalPath);

    protected abstract void hidePauseAD();

    protected abstract void showWaterAd(String path, String externalPath);

    protected abstract void enableListMode();

    protected abstract void release();
}
