/*
 * Splits space among columns so every column gets the same total horizontal inset and the visible
 * gaps come out equal. Each item's column is its position modulo the span count. The span count is
 * read from a GridLayoutManager when there is one, otherwise the constructor's value is used.
 */
package com.pelnelix.ventures.tm_news.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps of space between grid (or list) items; includeEdge adds them at the outer edges too.
 * spanCount is used when the layout manager is not a grid.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final boolean includeEdge;
    private final int spanCount;

    public SpaceItemDecoration(int space, boolean includeEdge, int spanCount) {
        this.space = space;
        this.includeEdge = includeEdge;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spans = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : spanCount;
        int column = position % spans;
        if (includeEdge) {
            // Example with edges, space 30, 3 spans: columns get left/right 30/10, 20/20 and
            // 10/30, so both outer edges are 30 and each inner gap is 10+20=30.
            outRect.left = space - column * space / spans;
            outRect.right = (column + 1) * space / spans;
            // With edges only the first row gets a top gap; without them every row except the
            // first does.
            outRect.top = position < spans ? space : 0;
        } else {
            // Same numbers without edges: 0/20, 10/10 and 20/0, so the outer edges are flush and
            // each inner gap is 20+10=30.
            outRect.left = column * space / spans;
            outRect.right = space - (column + 1) * space / spans;
            outRect.top = position >= spans ? space : 0;
        }
        outRect.bottom = includeEdge ? space : 0;
    }
}
