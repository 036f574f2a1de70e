/*
 * Renders a ranked list of articles from its own list, which setData replaces wholesale. Each bind
 * writes a rank from the row's position and wires a tap. The tap first reports the article and
 * position to the TopListOperationListener, then opens the article through ActivityUtil.
 */
package com.pelnelix.ventures.tm_news.adapter.hbb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.inf.TopListOperationListener;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The top list's rows: rank and title; a tap tells the listener and opens the article.
 */
public class TopListAdapter extends RecyclerView.Adapter<TopListAdapter.Holder> {

    private final Context context;
    private final TopListOperationListener listener;
    /**
     * The adapter owns this list. setData copies the elements in, so later changes to the caller's
     * list show only after setData is called again.
     */
    private final List<NewArticleListBean> data = new ArrayList<>();

    public TopListAdapter(Context context, TopListOperationListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<NewArticleListBean> list) {
        data.clear();
        // The list passed in must not be null: addAll would throw after clear had already emptied
        // the rows.
        data.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        NewArticleListBean item = data.get(position);
        // The rank comes from the position, not the article: position 0 shows 1 and position 9
        // shows 10.
        holder.rank.setText(String.valueOf(position + 1));
        holder.title.setText(item.getTitle());
        holder.itemView.setOnClickListener(v -> {
            // The position is the one captured at bind time. The listener is told before the
            // article screen is opened.
            listener.clickItem(item, position);
            ActivityUtil.getInstance().goNativeArticle(context, item);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView rank;
        final TextView title;

        Holder(View itemView) {
            super(itemView);
            rank = itemView.findViewById(R.id.tv_top_list_rank);
            title = itemView.findViewById(R.id.tv_news_title);
        }
    }
}
