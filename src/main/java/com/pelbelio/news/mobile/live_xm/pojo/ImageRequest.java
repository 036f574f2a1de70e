/*
 * Gson serialises it as the JSON body, each field name becoming a key.
 */
package com.pelbelio.news.mobile.live_xm.pojo;

import java.util.List;

/**
 * A post of a graphic live (JSON body of sendLiveImage): who posts, to which live, and its
 * contents in order (type 1 text, 2 picture, 4 video; contentStr holds the text or the URL).
 */
public class ImageRequest {
    public String avatar;
    public int memberId;
    public int liveId;
    public String userName;
    public List<Content> contentList;

    public static class Content {
        public int type;
        /**
         * A list even for text, so one content entry may carry several strings.
         */
        public List<String> contentStr;
    }
}
