/*
 * Binds a special card in two parts. The title text opens the special as an article. The vertical
 * nested list gets a new SpecialAdapter on every bind, built from the item's subject content
 * blocks and the holder's article listener.
 */
package com.pelnelix.ventures.tm_news.adapter.holder.specialV2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.SpecialAdapter;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseHolder;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;

import java.util.ArrayList;

/**
 * A special (topic) card: its title, then each block of the topic (column name and articles).
 */
public class SpecialParentHolder extends BaseHolder {

    private final TextView tvTitle;
    private final RecyclerView rvSpecial;

    public SpecialParentHolder(View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_news_title);
        rvSpecial = itemView.findViewById(R.id.rv_special_tag_item);
        // The layout manager is set once per holder and kept across binds. Only the adapter
        // changes.
        rvSpecial.setLayoutManager(new LinearLayoutManager(context));
    }

    public void bind(NewArticleListBean item, int position) {
        tvTitle.setText(item.getTitle());
        setArticleClick(tvTitle, item);
        // A null block list becomes an empty one. Because the adapter is always replaced, a
        // recycled card never keeps the previous item's blocks.
        rvSpecial.setAdapter(new SpecialAdapter(item.getSubjectContentBeans() == null ? new ArrayList<>()
                : item.getSubjectContentBeans(), articleOperationListener));
    }
}
