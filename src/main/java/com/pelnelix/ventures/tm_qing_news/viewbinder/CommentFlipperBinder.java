/*
 * Binds a plate of comment entries to a list row with an optional header and a CommentFlipper that
 * cycles through the plate's serviceLists. The holder keeps the last bound plate name, so the row
 * click, set once when the holder is created, opens HotCommentListActivity for whichever plate is
 * currently bound.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.pojo.Plates;
import com.pelnelix.ventures.tm_qing_news.ui.HotCommentListActivity;
import com.pelnelix.ventures.tm_qing_news.widget.CommentFlipper;

import me.drakeet.multitype.ItemViewBinder;

public class CommentFlipperBinder extends ItemViewBinder<Plates.Plate, CommentFlipperBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                            @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.tm_qing_news_item_hot_comment_flipper, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder,
                                    @NonNull Plates.Plate item) {
        holder.bind(item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitle;
        private final CommentFlipper flipper;
        /**
         * The click listener reads this when tapped, so a recycled holder opens the list for the
         * plate bound most recently, not the first one.
         */
        private String title;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.title);
            flipper = itemView.findViewById(R.id.flipper);

            itemView.setOnClickListener(v ->
                    HotCommentListActivity.start(v.getContext(), title)
            );
        }

        private void bind(Plates.Plate item) {
            this.title = item.plateName;
            tvTitle.setTextColor(ServerConfig.getThemeColor(itemView.getContext()));

            // Only isShowHeader == 1 shows the header; any other value, such as 0 or 2, removes it
            // with GONE so it takes no space.
            if (item.isShowHeader == 1) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(item.plateName);
            } else {
                tvTitle.setVisibility(View.GONE);
            }

            // Data and flipping change only when the flipper reports a change, so rebinding the
            // same list does not restart the animation; two or more entries flip, while one or
            // none stops flipping.
            if(flipper.needUpdate(item.serviceLists)) {
                flipper.setDatas(item.serviceLists);
                if(item.serviceLists.size() > 1)
                    flipper.startFlipping();
                else
                    flipper.stopFlipping();
            }
        }
    }
}
