/*
 * Keeps its own copy of the last list given to addList, so getRecommend can return the item at a
 * tapped position.
 */
package com.pelbelio.news.mobile.live_xm.adapter;

import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The related videos under a video page (AboutVideoAdapter's rows); getRecommend gives the item
 * of a tapped row.
 */
public class RecommendAdapter extends AboutVideoAdapter {

    private final List<VideoItem> items = new ArrayList<>();

    @Override
    public void addList(List<VideoItem> aboutList) {
        // Replaces rather than appends, so positions match only the latest list.
        items.clear();
        items.addAll(aboutList);
        super.addList(aboutList);
    }

    public VideoItem getRecommend(int position) {
        return items.get(position);
    }
}
