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
import com.pelnelix.ventures.tm_qing_news.common.HostDrawable;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.db.HistoryHelper;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of information items (title, source and time, thumbnail). A tap marks the item read and
 * opens it through NavigateUtils.
 */
public class InformationListAdapter extends RecyclerView.Adapter<InformationListAdapter.Holder> {

    private final List<Information> list = new ArrayList<>();

    public void setList(List<Information> data) {
        list.clear();
        addList(data);
    }

    public void addList(List<Information> data) {
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<Information> getList() {
        return list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tm_qing_news_item_information, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Information info = list.get(position);
        String title = !TextUtils.isEmpty(info.informationTitle) ? info.informationTitle : info.title;
        holder.title.setText(title);
        holder.title.setAlpha(HistoryHelper.isRead(info.informationId) ? 0.6f : 1f);
        StringBuilder source = new StringBuilder();
        if (!TextUtils.isEmpty(info.resource)) {
            source.append(info.resource).append("  ");
        }
        if (!TextUtils.isEmpty(info.time)) {
            source.append(info.time);
        }
        holder.source.setText(source.toString().trim());
        String image = !TextUtils.isEmpty(info.informationImg) ? info.informationImg : info.thumbnail;
        if (TextUtils.isEmpty(image)) {
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            Glide.with(holder.image).load(image).placeholder(HostDrawable.getItemDefaultImg()).into(holder.image);
        }
        holder.itemView.setOnClickListener(v -> {
            HistoryHelper.addRead(info.informationId);
            notifyItemChanged(holder.getAdapterPosition());
            NavigateUtils.navigate(v.getContext(), info);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView source;
        final ImageView image;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_information_title);
            source = itemView.findViewById(R.id.tv_information_source);
            image = itemView.findViewById(R.id.iv_information_image);
        }
    }
}
