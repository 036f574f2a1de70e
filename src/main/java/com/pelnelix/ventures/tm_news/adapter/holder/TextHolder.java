/*
 * Binds a title-only article row: it sets the title text, a not-interested button and a row click,
 * then runs the base list binding, and applies the title's read style last from isRead for the
 * article's id.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseListHolder;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.widget.NewsTitleTextView;

/**
 * 纯标题 隐藏文章
 *
 */
public class TextHolder extends BaseListHolder {


    /**
     * Looked up once in the constructor and reused on every bind of the reused view.
     */
    protected final NewsTitleTextView tvNewsTitle;
    protected final ImageView ivNewsHandleOption;
    protected final LinearLayout llItemView;
    protected final View vBottomLine;


    public TextHolder(@NonNull View itemView) {
        super(itemView);

        tvNewsTitle = itemView.findViewById(R.id.tv_news_title);
        ivNewsHandleOption = itemView.findViewById(R.id.iv_news_handle_option);
        llItemView = itemView.findViewById(R.id.ll_item_view);
        vBottomLine = itemView.findViewById(R.id.v_bottom_line);
    }


    /**
     * isRead is checked after super.bindItem, so the read style set here is the one the title ends
     * with.
     */
    public void bind(NewArticleListBean item) {


        tvNewsTitle.setText(item.getTitle());
        setNoLikeClick(ivNewsHandleOption, item);
        setArticleClick(llItemView, item);
        super.bindItem(item);

        tvNewsTitle.setRead(isRead(context, item.getArticleId()));

    }





}
