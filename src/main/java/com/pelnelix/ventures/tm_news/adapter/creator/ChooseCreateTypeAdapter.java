/*
 * Shows creator types as plain TextViews, one per bean, and keeps the selection only in the beans'
 * own selected flags. The constructor marks the type whose id equals typeId, and a tap moves the
 * flag to the tapped bean and redraws. The list is stored as given, not copied, so whoever holds
 * the same list sees the choice.
 */
package com.pelnelix.ventures.tm_news.adapter.creator;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.tm_news.bean.v3.creator.CreateTypeBean;

import java.util.List;

/**
 * 创作者类型网格：单选，点中的一项标为 selected（初始选中 typeId 那一项）
 */
public class ChooseCreateTypeAdapter extends RecyclerView.Adapter<ChooseCreateTypeAdapter.Holder> {
    private final Context context;
    private final List<CreateTypeBean> data;

    public ChooseCreateTypeAdapter(Context context, List<CreateTypeBean> data, int typeId) {
        this.context = context;
        this.data = data;
        // If no bean has typeId, none starts selected. If several share it, all of them start
        // selected until the first tap leaves just one.
        for (CreateTypeBean bean : data) {
            bean.setSelected(bean.getType_id() == typeId);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        // setPadding takes raw pixels, so the 24 above and below is not scaled for screen density.
        tv.setPadding(0, 24, 0, 24);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(tv);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CreateTypeBean bean = data.get(position);
        holder.tv.setText(bean.getType_name());
        holder.tv.setTextColor(bean.isSelected() ? Color.WHITE : Color.DKGRAY);
        holder.tv.setBackgroundColor(bean.isSelected() ? Color.parseColor("#FF1E88E5") : Color.parseColor("#FFF0F0F0"));
        holder.tv.setOnClickListener(v -> {
            for (CreateTypeBean b : data) {
                // Comparing by reference selects only the tapped bean, even when another bean has
                // the same type id.
                b.setSelected(b == bean);
            }
            // The previously selected row is not tracked, so every row is redrawn to clear its
            // highlight.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tv;

        Holder(TextView itemView) {
            super(itemView);
            tv = itemView;
        }
    }
}
