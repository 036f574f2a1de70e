/*
 * Gson model of a paged list; Page carries the totals and current_page next to the items.
 */
package com.pelbelio.news.mobile.live_xm.pojo;

import java.util.List;

/**
 * One page of a plate's videos: {"page":{"list":[VideoItem...]}} .
 */
public class VideoListRes {
    public int code;
    public String msg;
    public Page page;

    public static class Page {
        public int total;
        public int current_page;
        /**
         * totalPage is camel-case while current_page is not; each field matches its own JSON key.
         */
        public int totalPage;
        public List<VideoItem> list;
    }
}
