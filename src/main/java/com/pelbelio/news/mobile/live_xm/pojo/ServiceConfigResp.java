package com.pelbelio.news.mobile.live_xm.pojo;

/**
 * The module's JSON argument (bundle key "json_parameter" of the video tab).
 */
public class ServiceConfigResp {
    /** Hides the video tab's own title bar. */
    public boolean video_title_hide;
}
