/*
 * Binds a secondary-category row that shows one article with a single cover. The text fields come
 * from the first entry of the group item's article list, while the cover, the row click and the
 * more click use the group item itself. The group's list must hold at least one entry, since
 * get(0) is called without a check.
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
public class Holder20 extends BaseListHolder {

    private final NewsTitleTextView tvNewsTitle;
    private final TextView tvArticlePublishTime;
    private final TextView tvArticleAuthor;
    private final TextView tvArticleViewNum;
    private final ImageView ivNewsCover;
    private final LinearLayout llItemView;
    private final ImageView ivArticleViewNum;
    private final TextView tvSecondTitle;
    private final LinearLayout llMoreNews;

    public Holder20(View itemView) {
        super(itemView);
        tvNewsTitle = itemView.findViewById(R.id.tv_news_title);
        tvArticlePublishTime = itemView.findViewById(R.id.tv_article_publish_time);
        tvArticleAuthor = itemView.findViewById(R.id.tv_article_author);
        tvArticleViewNum = itemView.findViewById(R.id.tv_article_view_num);
        ivNewsCover = itemView.findViewById(R.id.iv_news_cover);
        llItemView = itemView.findViewById(R.id.ll_item_view);
        ivArticleViewNum = itemView.findViewById(R.id.iv_article_view_num);
        tvSecondTitle = itemView.findViewById(R.id.tv_second_title);
        llMoreNews = itemView.findViewById(R.id.ll_more_news);

    }

    public void bind(final NewArticleListBean item) {

        // The section title is the group's type name.
        tvSecondTitle.setText(item.getTypeName());

        ArrayList<NewArticleListBean> articleListBeans = item.getArticleList();
        NewArticleListBean articleListBean = articleListBeans.get(0);
        tvNewsTitle.setText(articleListBean.getTitle());
        tvArticlePublishTime.setText(StringUtil.getTimeStr(context, articleListBean.getPublishTime()));
        tvArticleAuthor.setText(articleListBean.getAuthor());

        // The icon's visibility and the number shown both follow the first article's read count.
        if (articleListBean.getReadNum() == 0) {
            ivArticleViewNum.setVisibility(View.GONE);
            tvArticleViewNum.setText("");
        } else {
            ivArticleViewNum.setVisibility(View.VISIBLE);
            tvArticleViewNum.setText(articleListBean.getReadNum() + "");
        }

        // The cover is the group item's thumbnail 0, not the first article's.
        GlideLoadUtil.load(context, item.getThumbnailUrl(0), ivNewsCover);

        // Clicking the row passes the group item, not the first article.
        setArticleClick(llItemView, item);

        // Style 4 with zero sizes and the group's thumbnail style is sent with the more click.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("style", 4);
        jsonObject.addProperty("mSize", 0);
        jsonObject.addProperty("size", 0);
        jsonObject.addProperty("thumbnailStyle", item.getThumbnailStyle());
        setMoreClick(llMoreNews, item, jsonObject);

        // The base binding receives the first article, the same entry whose text is shown above.
        super.bindItem(item.getArticleList().get(0));
    }

}
