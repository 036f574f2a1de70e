/*
 * Binds a video article onto the shared list-row holder: the title if the layout has that view, a
 * whole-row click that opens the article, and then the base class's common row fields.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.view.View;

import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseListHolder;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;

/**
 * A video article row: title, cover and the row's info line, opened as an article.
 */
public class VideoHolder extends BaseListHolder {

    public VideoHolder(View itemView) {
        super(itemView);
    }

    public void bind(NewArticleListBean item) {
        if (tvTitle != null) {
            tvTitle.setText(item.getTitle());
        }
        setArticleClick(itemView, item);
        bindItem(item);
    }
}
