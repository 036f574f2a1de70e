/*
 * Both methods return drawable resource ids from the module's own R class, not loaded drawables,
 * so a caller still needs a Context to turn them into images.
 */
package com.pelbelio.news.mobile.live_xm.video.utils;

import com.pelbelio.news.mobile.live_xm.R;

/**
 * The play and pause icons the module's players share.
 */
public class HostDrawable {

    public static int getPlayIcon() {
        return R.drawable.video_click_play_selector;
    }

    public static int getPauseIcon() {
        return R.drawable.video_click_pause_selector;
    }
}
