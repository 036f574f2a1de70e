/*
 * Binds a plate to a row holding a nested vertical RecyclerView that lists the plate's
 * serviceLists. onBindViewHolder picks one of two adapters: a framed one with a background
 * drawable, or a plain one. The holder caches each adapter, so a recycled row reuses it and only
 * swaps the RecyclerView's adapter when the style changes. The nested list has nested scrolling
 * turned off and gets a 10 dp gap above its first entry.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.matisse.utils.ScreenDensity;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.adapter.MarqueeViewAdapter;
import com.pelnelix.ventures.tm_qing_news.adapter.MarqueeViewAdapter2;
import com.pelnelix.ventures.tm_qing_news.pojo.Plates;

import me.drakeet.multitype.ItemViewBinder;

public class MarqueeViewBinder extends ItemViewBinder<Plates.Plate, MarqueeViewBinder.MarqueeViewHolder> {

    @Override
    protected MarqueeViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                   @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_tm_qing_news_marqueeview_list, parent, false);
        return new MarqueeViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull MarqueeViewHolder holder,
                                    @NonNull Plates.Plate item) {
        // Forcing border to 0 means the framed branch below runs only when extendStyle is null; a
        // plate with any extendStyle takes the plain branch.
        if (item.extendStyle != null) {
            item.extendStyle.border = 0;
        }
        if (item.extendStyle == null || item.extendStyle.border == 1) {
            Drawable drawable = holder.itemView.getResources().getDrawable(R.drawable.tm_qing_news_express_background);
            holder.frameItemView.setBackground(drawable);
            // Each adapter is built once per holder, so its headIcon comes from the first plate
            // bound with that style; later plates only add their lists to it.
            if (holder.marqueeViewAdapter == null) {
                holder.marqueeViewAdapter = new MarqueeViewAdapter(item.headIcon);
            }
            // The adapters are compared by identity, so setAdapter is called only when the holder
            // switches between the two adapters and not on every bind.
            if (holder.recyclerView.getAdapter() != holder.marqueeViewAdapter) {
                holder.recyclerView.setAdapter(holder.marqueeViewAdapter);
            }
            if (!item.serviceLists.isEmpty()) {
                holder.marqueeViewAdapter.addList(item.serviceLists);
            }
        } else {
            // Null clears the framed background left over if this holder was earlier bound in the
            // framed style.
            holder.frameItemView.setBackground(null);
            if (holder.marqueeViewAdapter2 == null) {
                holder.marqueeViewAdapter2 = new MarqueeViewAdapter2(item.headIcon);
            }
            if (holder.recyclerView.getAdapter() != holder.marqueeViewAdapter2) {
                holder.recyclerView.setAdapter(holder.marqueeViewAdapter2);
            }
            if (!item.serviceLists.isEmpty()) {
                holder.marqueeViewAdapter2.addList(item.serviceLists);
            }
        }
    }


    static class MarqueeViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout frameItemView;
        private RecyclerView recyclerView;
        private MarqueeViewAdapter marqueeViewAdapter;
        private MarqueeViewAdapter2 marqueeViewAdapter2;

        public MarqueeViewHolder(@NonNull View itemView) {
            super(itemView);
            frameItemView = itemView.findViewById(R.id.frame_itemView);
            recyclerView = itemView.findViewById(R.id.recycler_marqueeView);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            // Turned off so this inner list does not take part in nested scrolling with the outer
            // list that contains the row.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.addItemDecoration(new MItemDecoration(itemView.getContext()));
        }

        private class MItemDecoration extends RecyclerView.ItemDecoration {

            private Context mContext;

            public MItemDecoration(Context context) {
                mContext = context;
            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect,
                                       @NonNull View view,
                                       @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                // Only the child at adapter position 0 gets a top offset; for example, 10 dp
                // becomes 30 px at density 3. Every other entry gets no offset.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = ScreenDensity.dipToPx(mContext, 10.0F);
                }
            }
        }
    }
}
