/*
 * Lists every channel of home page 0 in a four-column grid. onCreate reads the fixed count from
 * the app config and gets the channel split from ChannelUtils. It then shows the user's channels
 * first and the rest after them. A tap hands the channel's plate_id and page class to
 * TMNewsNavigateActivity, which shows that page on its own screen.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.AppConfiger;
import com.pelnelix.ventures.tm_qing_news.common.CategoryHelper;
import com.pelnelix.ventures.tm_qing_news.common.ChannelUtils;
import com.pelnelix.ventures.tm_qing_news.pojo.ChannelWarp;
import com.pelnelix.ventures.tm_qing_news.pojo.PCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * The floating shortcut's navigation: every channel of the default home page (selected ones
 * first); a tap opens that channel's page on its own screen.
 */
public class TMNewsFloatNavigateActivity extends TMActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_qing_news_activity_float_navigate);
        setPageTitle(getString(R.string.tm_qing_news_float_navigate));
        AppConfig.Config config = AppConfiger.getInstance().getConfig(this);
        // Passes 0 as the build type. A missing config counts as zero fixed channels.
        ChannelWarp warp = ChannelUtils.getChannelWarp(this, 0, config == null ? 0 : config.fixedCount);
        // A new list joins the two halves. For example, mine [A,B] and other [C] give the grid A,
        // B, C, and the split lists themselves stay unchanged.
        List<PCategory.Category> all = new ArrayList<>(warp.myChannel);
        all.addAll(warp.otherChannel);
        RecyclerView list = findViewById(R.id.rv_float_navigate);
        list.setLayoutManager(new GridLayoutManager(this, 4));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tm_qing_news_item_channel, parent, false);
                // This screen only opens channels, so the add and remove icon of the shared item
                // layout is hidden.
                view.findViewById(R.id.iv_channel_action).setVisibility(View.GONE);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                PCategory.Category category = all.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_channel_name)).setText(category.plateName);
                holder.itemView.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    // The opened page reads its plate from "plate_id". CategoryHelper picks the
                    // fragment class that fits the channel.
                    bundle.putInt("plate_id", category.plateId);
                    TMNewsNavigateActivity.navigate2Fragment(TMNewsFloatNavigateActivity.this,
                            CategoryHelper.getFragmentName(category), category.plateName, bundle);
                });
            }

            @Override
            public int getItemCount() {
                return all.size();
            }
        });
    }
}
