/*
 * Holds the list by reference: setVideoList stores the given ArrayList and getVideoList returns
 * that same object, so a receiver that changes it also changes the sender's list.
 */
package com.pelnelix.ventures.tm_news.event;

import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import java.util.ArrayList;
import java.util.List;

/**
 * The video list the vertical video screen pages through.
 */
public class VideoVerticalListEvent {

    private ArrayList<NewArticleListBean> videoList;

    public ArrayList<NewArticleListBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(ArrayList<NewArticleListBean> videoList) {
        this.videoList = videoList;
    }
}
