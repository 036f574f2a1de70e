/*
 * Plain data for the member's own subscription state: the int values is_open and delete_time, each
 * 0 until set.
 */
package com.pelnelix.ventures.tm_news.bean.v3;

/**
 * The member's own subscription (creator account) state.
 */
public class SubscribeListBean {

    private int is_open;
    private int delete_time;

    public int getIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public int getDelete_time() {
        return delete_time;
    }

    public void setDelete_time(int delete_time) {
        this.delete_time = delete_time;
    }
}
