/*
 * Callback the player uses for its star and cast buttons; the page implements both.
 */
package com.pelbelio.news.mobile.live_xm.player;

import android.widget.CheckBox;

/**
 * The player's own buttons that the page answers: star (favourite) and casting.
 */
public interface OnClicksListener {
    /**
     * Receives the CheckBox so the page can read or reset its checked state.
     */
    void onStar(CheckBox buttonView);

    void onDlna();
}
