/*
 * Holds one head icon url for the whole block and a list of items that each addList call replaces,
 * refreshing all rows. Binding shows each item's title with the same icon, and a tap opens the
 * item the row was bound with through NavigateUtils.
 */
package com.pelnelix.ventures.tm_qing_news.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;

import java.util.ArrayList;
import java.util.List;

/**
 * Express-news rows of a bordered block: the block's head icon before each title; a tap opens
 * the item.
 */
public class MarqueeViewAdapter extends RecyclerView.Adapter<MarqueeViewAdapter.Holder> {

    private final String headIcon;
    private final List<Information> list = new ArrayList<>();

    public MarqueeViewAdapter(String headIcon) {
        this.headIcon = headIcon;
    }

    /** Shows these items in place of those shown. */
    public void addList(List<Information> items) {
        // items must be non-null; an empty list empties the block.
        list.clear();
        list.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tm_qing_news_item_marquee, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Information info = list.get(position);
        holder.title.setText(!TextUtils.isEmpty(info.informationTitle) ? info.informationTitle : info.title);
        // The icon is loaded only when headIcon is non-empty; since headIcon is the same for every
        // row, a recycled row never keeps another row's picture.
        if (!TextUtils.isEmpty(headIcon)) {
            Glide.with(holder.icon).load(headIcon).into(holder.icon);
        }
        // The listener captures this bind's item, so a recycled row opens the item it was last
        // bound to.
        holder.itemView.setOnClickListener(v -> NavigateUtils.navigate(v.getContext(), info));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_marquee_icon);
            title = itemView.findViewById(R.id.tv_marquee_title);
        }
    }
}
