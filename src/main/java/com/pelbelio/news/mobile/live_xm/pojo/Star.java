/*
 * Plain model with public fields: ids left unset stay 0 and starId stays null.
 */
package com.pelbelio.news.mobile.live_xm.pojo;

/**
 * What a favourite / footprint points at (sent as its paramStr JSON): a video, a live or a theme,
 * with the plate it came from; starId is the favourite's id the server answers.
 */
public class Star {
    public int videoId;
    public int liveId;
    public int themeId;
    public int platId;
    /**
     * A String here, while VideoItem's star_id is an int.
     */
    public String starId;
}
