/*
 * Gives every card the same inset on all four sides: half the chosen dp gap, converted to pixels.
 * Two neighbouring cards together therefore make the full gap.
 */
package com.pelnelix.ventures.tm_news.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps around the waterfall cards: listStyle 1 (staggered) gets 5dp around each card, other
 * styles 4dp.
 */
public class SubscribeWaterFallItemDecoration extends RecyclerView.ItemDecoration {

    private final int listStyle;

    public SubscribeWaterFallItemDecoration(int listStyle) {
        this.listStyle = listStyle;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Example at density 3: style 1 gives 5*3/2 = 7 pixels per side (7.5 truncated), so 14
        // between cards; other styles give 6, so 12.
        int gap = (int) ((listStyle == 1 ? 5 : 4) * view.getResources().getDisplayMetrics().density / 2);
        outRect.set(gap, gap, gap, gap);
    }
}
