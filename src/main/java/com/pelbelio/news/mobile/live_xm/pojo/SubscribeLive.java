/*
 * Gson writes it as a JSON body keyed mobile, live_id and code; it has no no-arg constructor, so
 * callers must pass all three values.
 */
package com.pelbelio.news.mobile.live_xm.pojo;

/**
 * Body of a live reservation: the phone, the live and the SMS code sent to the phone.
 */
public class SubscribeLive {
    public String mobile;
    public int live_id;
    public String code;

    public SubscribeLive(String mobile, int liveId, String code) {
        this.mobile = mobile;
        this.live_id = liveId;
        this.code = code;
    }
}
