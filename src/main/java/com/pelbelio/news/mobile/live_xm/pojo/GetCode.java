/*
 * Gson writes it as a JSON body keyed mobile and live_id, which is why live_id keeps its
 * snake-case name.
 */
package com.pelbelio.news.mobile.live_xm.pojo;

/**
 * Body of the request for a live-reservation SMS code: the phone and the live.
 */
public class GetCode {
    public String mobile;
    public int live_id;

    public GetCode(String mobile, int liveId) {
        this.mobile = mobile;
        this.live_id = liveId;
    }
}
