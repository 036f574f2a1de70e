/*
 * Binds a secondary-category row with one cover image and takes everything from the first article
 * in the group item's list. That article supplies the type name, title, time, author, read count
 * and cover, and it is the target of the row, no-like and more clicks. bindItem then receives the
 * first entry of that first article's own article list, so both the group list and the nested list
 * must be non-empty or get(0) throws.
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
 * 二级分类文章(单图)
 */
public class Holder21 extends BaseListHolder {

    private final TextView tv_second_title;
    private final ImageView news_handle_option;
    private final LinearLayout llImage1;
    private final ImageView news_image1;
    private final NewsTitleTextView news_title;
    private final TextView news_publish_time;
    private final TextView news_publish_user;
    private final ImageView news_view_iv;
    private final TextView news_view_number, llMoreNews;

    public Holder21(View itemView) {
        super(itemView);
        news_title = itemView.findViewById(R.id.tv_news_title);
        news_publish_time = itemView.findViewById(R.id.tv_article_publish_time);
        news_publish_user = itemView.findViewById(R.id.tv_article_author);
        news_view_number = itemView.findViewById(R.id.tv_article_view_num);
        news_image1 = itemView.findViewById(R.id.iv_news_cover);
        llImage1 = itemView.findViewById(R.id.ll_image1);
        news_handle_option = itemView.findViewById(R.id.iv_news_handle_option);
        news_view_iv = itemView.findViewById(R.id.iv_article_view_num);
        tv_second_title = itemView.findViewById(R.id.tv_second_title);
        llMoreNews = itemView.findViewById(R.id.ll_more_news);

    }

    public void bind(final NewArticleListBean item) {

        ArrayList<NewArticleListBean> articleListBeans = item.getArticleList();
        NewArticleListBean articleListBean = articleListBeans.get(0);
        // Unlike Holder20, the section title comes from the first article's type name rather than
        // the group's.
        tv_second_title.setText(articleListBean.getTypeName());
        news_title.setText(articleListBean.getTitle());
        news_publish_time.setText(StringUtil.getTimeStr(context, articleListBean.getPublishTime()));
        news_publish_user.setText(articleListBean.getAuthor());
        // A zero read count hides the icon and clears the number text.
        if (articleListBean.getReadNum() == 0) {
            news_view_iv.setVisibility(View.GONE);
            news_view_number.setText("");
        } else {
            news_view_iv.setVisibility(View.VISIBLE);
            news_view_number.setText(articleListBean.getReadNum() + "");
        }

        // The cover is thumbnail 0 of the first article.
        GlideLoadUtil.load(context, articleListBean.getThumbnailUrl(0), news_image1);

        setArticleClick(llImage1, articleListBean);

        setNoLikeClick(news_handle_option, articleListBean);

        // The more options use style 4, zero sizes and the first article's thumbnail style, and
        // the click is bound to that first article.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("style", 4);
        jsonObject.addProperty("mSize", 0);
        jsonObject.addProperty("size", 0);
        jsonObject.addProperty("thumbnailStyle", articleListBean.getThumbnailStyle());
        setMoreClick(llMoreNews, articleListBean, jsonObject);

        // Goes one level deeper than the other holders: the first article's own first child is
        // bound.
        super.bindItem(articleListBean.getArticleList().get(0));
    }

}
