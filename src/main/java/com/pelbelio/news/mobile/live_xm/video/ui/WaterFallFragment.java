/*
 * Supplies the list base class with a two-column vertical staggered grid and a WaterFullAdapter,
 * and passes each loaded page of items to that adapter. The cards field is set only in
 * createAdapter, so showItems needs createAdapter to have run first.
 */
package com.pelbelio.news.mobile.live_xm.video.ui;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbelio.news.mobile.live_xm.adapter.WaterFullAdapter;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;

import java.util.List;

/**
 * A plate of template 8 (arg plate_id): its videos as a two-column waterfall of
 * cards (WaterFullAdapter); a card opens the swiped feed of the plate.
 */
public class WaterFallFragment extends VideoListFragment {

    private WaterFullAdapter cards;

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Staggered: each column stacks cards at their own heights, so the rows of the two columns
        // do not line up.
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        cards = new WaterFullAdapter(getContext());
        return cards;
    }

    @Override
    protected void showItems(List<VideoItem> items, int page) {
        cards.addList(items, page);
    }
}
