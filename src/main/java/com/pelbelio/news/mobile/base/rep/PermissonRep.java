/*
 * Gson model of the permission answer; msg holds the server's text.
 */
package com.pelbelio.news.mobile.base.rep;

/**
 * Answer of the live-permission check: ret is true when the user may create lives.
 */
public class PermissonRep {
    private boolean ret;
    private String msg;

    public boolean isRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }
}
