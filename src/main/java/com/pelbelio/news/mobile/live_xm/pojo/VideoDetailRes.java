/*
 * Gson model wrapping a single VideoItem with the usual code and msg.
 */
package com.pelbelio.news.mobile.live_xm.pojo;

/**
 * Answer of the video detail call: {"code","msg","videoItem":{...}}.
 */
public class VideoDetailRes {
    public int code;
    public String msg;
    public VideoItem videoItem;
}
