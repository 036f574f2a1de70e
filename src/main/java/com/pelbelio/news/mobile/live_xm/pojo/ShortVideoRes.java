/*
 * Gson model; videoItemList reuses VideoItem, so short videos share its fields.
 */
package com.pelbelio.news.mobile.live_xm.pojo;

import java.util.List;

/**
 * One page of a media account's short videos: {"code","msg","videoItemList":[...]}.
 */
public class ShortVideoRes {
    public int code;
    public String msg;
    public List<VideoItem> videoItemList;
}
