/*
 * The same live page as LiveH5Activity; only the intent key for the live id differs.
 */
package com.pelbelio.news.mobile.live_xm;

/**
 * A live opened by id from the graphic-live list (extra "PARAM_LIVE_ID"): the live page.
 */
public class VideoNewPlayActivity extends LiveH5Activity {

    @Override
    protected int liveId() {
        return getIntent().getIntExtra("PARAM_LIVE_ID", 0);
    }
}
