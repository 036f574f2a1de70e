/*
 * Binds a text-only secondary-category row in which no cover is loaded and the group's first
 * article supplies the title, time, author and read count. The group item supplies the section
 * title and the more click, which carries style 4, zero sizes and the group's thumbnail style. No
 * row click or no-like handler is set here.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseListHolder;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.widget.NewsTitleTextView;

import java.util.ArrayList;

/**
 * 二级分类文章(无图)
 */
public class Holder22 extends BaseListHolder {

    private final TextView tv_second_title;
    private final NewsTitleTextView news_title;
    private TextView news_publish_time;
    private final TextView news_publish_user;
    private final ImageView news_view_iv;
    private final TextView news_view_number;
    private final LinearLayout llMoreNews;

    /**
     * The views are looked up once here, so bind only sets their content.
     */
    public Holder22(View itemView) {
        super(itemView);
        news_title = itemView.findViewById(R.id.tv_news_title);
        news_publish_time = itemView.findViewById(R.id.tv_article_publish_time);
        news_publish_time = itemView.findViewById(R.id.tv_article_publish_time);
        news_publish_user = itemView.findViewById(R.id.tv_article_author);
        news_view_number = itemView.findViewById(R.id.tv_article_view_num);
        news_view_iv = itemView.findViewById(R.id.iv_article_view_num);
        tv_second_title = itemView.findViewById(R.id.tv_second_title);
        llMoreNews = itemView.findViewById(R.id.ll_more_news);

    }

    /**
     * Text-only layout showing the group's first article. The type name and "more" options use
     * the group item. The list must not be empty, or get(0) throws.
     */
    public void bind(final NewArticleListBean item) {

        ArrayList<NewArticleListBean> articleListBeans = item.getArticleList();
        NewArticleListBean articleListBean = articleListBeans.get(0);
        tv_second_title.setText(item.getTypeName());
        news_title.setText(articleListBean.getTitle());
        news_publish_time.setText(StringUtil.getTimeStr(context, articleListBean.getPublishTime()));
        news_publish_user.setText(articleListBean.getAuthor());
        // The icon's visibility and the number shown both follow the first article's read count.
        if (articleListBean.getReadNum() == 0) {
            news_view_iv.setVisibility(View.GONE);
            news_view_number.setText("");
        } else {
            news_view_iv.setVisibility(View.VISIBLE);
            news_view_number.setText(articleListBean.getReadNum() + "");
        }

        // Options sent with the group item to setMoreClick; the values are passed as they are.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("style", 4);
        jsonObject.addProperty("mSize", 0);
        jsonObject.addProperty("size", 0);
        jsonObject.addProperty("thumbnailStyle", item.getThumbnailStyle());
        setMoreClick(llMoreNews, item, jsonObject);

        // The base binding gets the same first article whose text is shown above.
        super.bindItem(item.getArticleList().get(0));
    }

}
