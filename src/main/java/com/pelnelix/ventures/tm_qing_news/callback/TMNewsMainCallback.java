package com.pelnelix.ventures.tm_qing_news.callback;

/**
 * What a channel page may ask of the tab host it sits in.
 */
public interface TMNewsMainCallback {
    /** Switches the host to the channel at position. */
    void scrollItem(int position, boolean smoothScroll);

    /** Renames the host's regional channel tab (e.g. to the located city). */
    void refreshTitle(String title);
}
