package com.pelbelio.news.mobile.live_xm.pojo;

import java.io.Serializable;

/**
 * One ad shown among a plate's items: image, name, tag and the page it opens.
 */
public class VideoAdResp implements Serializable {
    private String name;
    private String tag;
    private String resource_url;
    private String external_url;

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public String getResource_url() {
        return resource_url;
    }

    public String getExternal_url() {
        return external_url;
    }
}
