/*
 * Declares what a hosting screen needs from a news page fragment. onBackPress routes a
 * fragment-level back press to the same onKeyBack that H5Activity calls, so both paths step back
 * in the page first.
 */
package com.pelnelix.ventures.tm_qing_news.web;

import com.pelnelix.ventures.base.TMFragment;

/**
 * A news web page as its host screen drives it: back key, star, share and what has been read.
 */
public abstract class BaseH5Fragment extends TMFragment {

    /** How much of the page has been read, 0 to 1. */
    public abstract float getPercent();

    public abstract void trackShareStatistics(int channelId, String infoId, String title);

    public abstract boolean webCanBack();

    /** True when the page went back a step instead of the screen closing. */
    public abstract boolean onKeyBack();

    /** Stars the shown item, or takes the star back. */
    public abstract void handleStar();

    /** A share of the page succeeded. */
    public abstract void handleShareCallback();

    /**
     * When false, H5Activity shows a toast instead of sharing.
     */
    public abstract boolean canReprint();

    /** The page address to share, without the user's parameters. */
    public abstract String getShareLoadUrl();

    public abstract void onReStart();

    @Override
    public boolean onBackPress() {
        return onKeyBack();
    }
}
