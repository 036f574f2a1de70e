package com.pelbelio.news.mobile.live_xm.pojo;

/**
 * The module's JSON argument (bundle key "json_parameter" of the video tab) and the app's base
 * config flags of its players.
 */
public class ServiceConfigResp {
    /** Hides the video tab's own title bar. */
    public boolean video_title_hide;
    /** "1": a playing video goes on in a floating window when its page is left. */
    public String video_float_play;
    /** "1": turning the phone plays the video full screen. */
    public String video_full_screen;
}
