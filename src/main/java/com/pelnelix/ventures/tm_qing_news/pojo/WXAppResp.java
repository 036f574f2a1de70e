/*
 * Filled from the JSON after the "wx:" prefix. type defaults to 0 when the key is missing.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

/**
 * A WeChat mini program link ("wx:" + this JSON): the program's user name, the page path and the
 * program type (0 release, 1 test, 2 preview).
 */
public class WXAppResp {
    public String userName;
    public String path;
    public int type;
}
