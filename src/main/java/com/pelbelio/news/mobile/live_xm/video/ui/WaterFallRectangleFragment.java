/*
 * Supplies the list base class with a two-column grid and a WaterRectangleAdapter, and passes each
 * loaded page of items to that adapter. The cards field is set only in createAdapter, so showItems
 * needs createAdapter to have run first.
 */
package com.pelbelio.news.mobile.live_xm.video.ui;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbelio.news.mobile.live_xm.adapter.WaterRectangleAdapter;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;

import java.util.List;

/**
 * A plate of template 15 (arg plate_id): its videos as a two-column grid of
 * blurred-cover cards (WaterRectangleAdapter); a card opens the swiped feed of the plate.
 */
public class WaterFallRectangleFragment extends VideoListFragment {

    private WaterRectangleAdapter cards;

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // A plain grid: the two cards of a row share one row height, unlike the staggered layout
        // of the waterfall plate.
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        cards = new WaterRectangleAdapter(getContext());
        return cards;
    }

    @Override
    protected void showItems(List<VideoItem> items, int page) {
        cards.addList(items, page);
    }
}
