/*
 * Lets the user edit the channels of one home page. onCreate loads the split of my channels and
 * other channels for the build type. The two adapters then change those same lists in place. Any
 * exit goes through finishWith: it saves my channels only when something moved, then returns
 * is_edited and the tapped position to the fragment that started the screen.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.AppConfiger;
import com.pelnelix.ventures.tm_qing_news.common.ChannelUtils;
import com.pelnelix.ventures.tm_qing_news.pojo.ChannelWarp;
import com.pelnelix.ventures.tm_qing_news.pojo.PCategory;

import java.util.List;

/**
 * Channel management of a home page: the user's channels (tap to open one, the cross removes it;
 * the fixed first channels of the app config cannot be removed) and the other channels (tap to
 * add). The result carries "is_edited" and "click_position" (-1: none picked).
 */
public class TMNewsManage2Activity extends TMActivity {

    private static final String EXTRA_BUILD_TYPE = "build_type";

    /**
     * Null when the caller gave no build type. That is why it is an Integer, so the missing case
     * stays apart from 0.
     */
    private Integer buildType;
    private int fixCount;
    private ChannelWarp warp;
    private boolean edited;
    private ChannelAdapter myAdapter;
    private ChannelAdapter otherAdapter;

    public static void start(Fragment fragment, Integer buildType, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), TMNewsManage2Activity.class);
        if (buildType != null) {
            intent.putExtra(EXTRA_BUILD_TYPE, buildType.intValue());
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_qing_news_activity_channel_manage);
        setPageTitle(getString(R.string.tm_qing_news_channel_manage));
        // The extra is read only if it exists, which keeps null for callers that passed none.
        buildType = getIntent().hasExtra(EXTRA_BUILD_TYPE) ? getIntent().getIntExtra(EXTRA_BUILD_TYPE, 0) : null;
        AppConfig.Config config = AppConfiger.getInstance().getConfig(this);
        fixCount = config == null ? 0 : config.fixedCount;
        // The first fixCount entries of myChannel are treated as fixed.
        warp = ChannelUtils.getChannelWarp(this, buildType, fixCount);

        RecyclerView myList = findViewById(R.id.rv_my_channel);
        RecyclerView otherList = findViewById(R.id.rv_other_channel);
        myList.setLayoutManager(new GridLayoutManager(this, 4));
        otherList.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapters hold the same list objects as warp, so moving entries through warp changes
        // what both grids show.
        myAdapter = new ChannelAdapter(warp.myChannel, true);
        otherAdapter = new ChannelAdapter(warp.otherChannel, false);
        myList.setAdapter(myAdapter);
        otherList.setAdapter(otherAdapter);
    }

    private void finishWith(int clickPosition) {
        // An unchanged selection is not written back.
        if (edited) {
            ChannelUtils.saveMyChannel(this, buildType, warp.myChannel);
        }
        Intent data = new Intent();
        data.putExtra("is_edited", edited);
        data.putExtra("click_position", clickPosition);
        // RESULT_OK is returned even for a plain back press. The caller tells the cases apart by
        // is_edited and by click_position -1.
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWith(-1);
    }

    private class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.Holder> {
        private final List<PCategory.Category> list;
        private final boolean mine;

        ChannelAdapter(List<PCategory.Category> list, boolean mine) {
            this.list = list;
            this.mine = mine;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tm_qing_news_item_channel, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            PCategory.Category category = list.get(position);
            holder.name.setText(category.plateName);
            // Only my channels from index fixCount onward can be removed. With fixCount 2 and my
            // channels [A,B,C], only C shows a cross.
            boolean removable = mine && position >= fixCount;
            // INVISIBLE rather than GONE keeps the fixed items the same size as the others.
            holder.action.setVisibility(mine && !removable ? View.INVISIBLE : View.VISIBLE);
            holder.action.setImageResource(mine ? R.drawable.tm_qing_news_channel_remove : R.drawable.tm_qing_news_channel_add);
            holder.action.setOnClickListener(v -> {
                // Reads the position at click time, because items shift after moves. While a
                // relayout is pending the position is negative, and the tap is ignored.
                int at = holder.getAdapterPosition();
                if (at < 0) {
                    return;
                }
                if (mine && at >= fixCount) {
                    // A removed channel goes to the front of the other channels. An added one,
                    // below, goes to the end of my channels.
                    warp.otherChannel.add(0, warp.myChannel.remove(at));
                    edited = true;
                } else if (!mine) {
                    warp.myChannel.add(warp.otherChannel.remove(at));
                    edited = true;
                }
                // Both grids change after a move, so both are redrawn in full.
                myAdapter.notifyDataSetChanged();
                otherAdapter.notifyDataSetChanged();
            });
            holder.itemView.setOnClickListener(v -> {
                if (mine) {
                    // Returns the index in myChannel as it is after any edits, fixed channels
                    // included.
                    finishWith(holder.getAdapterPosition());
                } else {
                    // Tapping another channel works like tapping its add icon.
                    holder.action.performClick();
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView name;
            final ImageView action;

            Holder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.tv_channel_name);
                action = itemView.findViewById(R.id.iv_channel_action);
            }
        }
    }
}
