/*
 * Adds space pixels above every item except the first, so gaps appear only between lines and never
 * above the list.
 */
package com.pelnelix.ventures.tm_news.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The gap between the title lines of a rotating-news block.
 */
public class RotationNewsItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public RotationNewsItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A view with no adapter position gets -1 here and, like the first item, no gap.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = space;
        }
    }
}
