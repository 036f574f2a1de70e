/*
 * Lets the user move channels of one type between two four-column grids. onCreate loads both lists
 * from ChannelUtils, and each cell tap goes through move, which shifts the category from one list
 * to the other, saves the user's list and refreshes both grids. Both adapters hold the same list
 * objects as warp, so move only has to change those lists and notify the adapters; each grid reads
 * its list again on refresh.
 */
package com.pelbelio.news.mobile.live_xm.chanel;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.pojo.VideoCategory;
import com.pelbelio.news.mobile.live_xm.util.ChannelUtils;
import com.pelnelix.ventures.base.TMActivity;

import java.util.List;

/**
 * The user's channels of one type (extra "type", e.g. "video"): a tap on one of the user's channels
 * removes it (one always stays), a tap on another channel adds it at the end. Each change is stored
 * at once; the screen answers RESULT_OK when something changed, so the caller rebuilds its pages.
 */
public class ChanelManageActivity extends TMActivity {

    private String type;
    private ChannelUtils.ChannelWarp warp;
    private ChannelAdapter myAdapter;
    private ChannelAdapter otherAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_xm_activity_chanel_manage);
        setPageTitle(getString(R.string.live_xm_channel_manage));
        // A missing extra falls back to "video", so type is never null when the lists are loaded
        // and saved.
        type = getIntent().getStringExtra("type");
        if (type == null) {
            type = "video";
        }
        warp = ChannelUtils.getChannelWarp(this, type, null);
        RecyclerView myList = findViewById(R.id.my_channel_recycler);
        RecyclerView otherList = findViewById(R.id.other_channel_recycler);
        myList.setLayoutManager(new GridLayoutManager(this, 4));
        otherList.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter stores warp's list itself, not a copy, so changes that move makes show up
        // here after notifyDataSetChanged.
        myAdapter = new ChannelAdapter(warp.myChannel, true);
        otherAdapter = new ChannelAdapter(warp.otherChannel, false);
        myList.setAdapter(myAdapter);
        otherList.setAdapter(otherAdapter);
    }

    private void move(VideoCategory category, boolean fromMine) {
        if (fromMine) {
            // This keeps at least one channel in the user's list. With one left, a tap does
            // nothing: nothing is saved and no result is set.
            if (warp.myChannel.size() <= 1) {
                return;
            }
            // remove(Object) takes out the first element equal to category, and add puts it at the
            // end of the other list.
            warp.myChannel.remove(category);
            warp.otherChannel.add(category);
        } else {
            warp.otherChannel.remove(category);
            warp.myChannel.add(category);
        }
        ChannelUtils.saveMyChannel(this, type, warp.myChannel);
        myAdapter.notifyDataSetChanged();
        otherAdapter.notifyDataSetChanged();
        // This is set only after an accepted tap. If no tap is accepted, the activity keeps the
        // default canceled result.
        setResult(Activity.RESULT_OK);
    }

    private class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<VideoCategory> list;
        private final boolean mine;

        ChannelAdapter(List<VideoCategory> list, boolean mine) {
            this.list = list;
            this.mine = mine;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_xm_item_channel, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            VideoCategory category = list.get(position);
            TextView name = holder.itemView.findViewById(R.id.channel_name);
            name.setText(category.getPlate_name());
            // The listener captures the category rather than the position, so a cell rebound after
            // a move still moves the right channel. mine tells move which list the category is
            // leaving.
            holder.itemView.setOnClickListener(v -> move(category, mine));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
