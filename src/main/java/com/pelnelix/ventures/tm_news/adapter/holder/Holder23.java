/*
 * Binds a secondary-category row with three small covers. The covers, section title, no-like and
 * row clicks and the more click all use the group item, while the title, time, author and read
 * count come from the first article in the group's list. That list must hold at least one entry,
 * since get(0) is called without a check.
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
import com.pelnelix.ventures.tm_news.util.glide.GlideLoadUtil;
import com.pelnelix.ventures.tm_news.widget.NewsTitleTextView;

import java.util.ArrayList;

/**
 * 二级分类文章(三小图)
 */
public class Holder23 extends BaseListHolder {

    private final ImageView news_handle_option;
    private final ImageView news_image1;
    private final ImageView news_image2;
    private final ImageView news_image3;
    private final LinearLayout llImage3;
    private final NewsTitleTextView news_title;
    private final TextView news_publish_time;
    private final TextView news_publish_user;
    private final TextView news_view_number;
    private final LinearLayout llMoreNews;
    private final ImageView news_view_iv;
    private final TextView tv_second_title;

    public Holder23(View itemView) {
        super(itemView);
        news_handle_option = itemView.findViewById(R.id.iv_news_handle_option);
        news_image1 = itemView.findViewById(R.id.iv_news_cover);
        news_image2 = itemView.findViewById(R.id.iv_news_cover2);
        news_image3 = itemView.findViewById(R.id.iv_news_cover3);
        llImage3 = itemView.findViewById(R.id.ll_image3);
        news_title = itemView.findViewById(R.id.tv_news_title);
        news_publish_time = itemView.findViewById(R.id.tv_article_publish_time);
        news_publish_user = itemView.findViewById(R.id.tv_article_author);
        news_view_number = itemView.findViewById(R.id.tv_article_view_num);
        llMoreNews = itemView.findViewById(R.id.ll_more_news);
        news_view_iv = itemView.findViewById(R.id.iv_article_view_num);
        tv_second_title = itemView.findViewById(R.id.tv_second_title);

    }

    public void bind(final NewArticleListBean item) {

        tv_second_title.setText(item.getTypeName());

        ArrayList<NewArticleListBean> articleListBeans = item.getArticleList();
        NewArticleListBean articleListBean = articleListBeans.get(0);

        // Thumbnail indexes 0 to 2 of the group item fill the three covers in order, so the covers
        // are taken from the group item, not from the first article.
        GlideLoadUtil.load(context, item.getThumbnailUrl(0), news_image1);
        GlideLoadUtil.load(context, item.getThumbnailUrl(1), news_image2);
        GlideLoadUtil.load(context, item.getThumbnailUrl(2), news_image3);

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

        // Both click handlers receive the group item rather than the article whose title is shown.
        setNoLikeClick(news_handle_option, item);

        setArticleClick(llImage3, item);

        // Style 4 with zero sizes and the group's thumbnail style accompany the more click.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("style", 4);
        jsonObject.addProperty("mSize", 0);
        jsonObject.addProperty("size", 0);
        jsonObject.addProperty("thumbnailStyle", item.getThumbnailStyle());
        setMoreClick(llMoreNews, item, jsonObject);

        // The base binding gets the first article, matching the text shown.
        super.bindItem(item.getArticleList().get(0));
    }


}
