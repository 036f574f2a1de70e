/*
 * Turns the banner JSON stored in contentStr into an auto-playing carousel. bind parses the JSON
 * into banner objects and fills parallel title and image-URL lists. It then configures the Banner
 * widget with a Glide loader, a 3-second delay, style 5 and a click listener, and starts it. A
 * click on an entry with url_mode 1 opens the native article. Any other url_mode starts a web
 * container screen through an implicit intent whose action is built from the app's package name.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseHolder;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.glide.GlideImageLoader;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图
 * 轮播图
 */
public class BannerHolder extends BaseHolder {

    protected final Banner banner;
    /**
     * Reused across binds and cleared at the start of each one; the same index in images, titles
     * and the parsed list refers to the same banner.
     */
    protected final List<String> images = new ArrayList<>();
    protected final List<String> titles = new ArrayList<>();

    public BannerHolder(View itemView) {
        super(itemView);
        banner = itemView.findViewById(R.id.banner);
    }

    public void bind(final NewArticleListBean newArticleListBean) {
        images.clear();
        titles.clear();
        // The parsed list is captured by the click listener, so clicks read from the list of the
        // most recent bind.
        List<com.pelnelix.ventures.tm_news.bean.news.Banner> list = GsonUtil.gson.fromJson(newArticleListBean.getContentStr(), new TypeToken<List<com.pelnelix.ventures.tm_news.bean.news.Banner>>() {
        }.getType());
        for (int i = 0; i < list.size(); i++) {
            titles.add(list.get(i).getTitle());
            // The banner image URL goes through ConfigUtil.formatThumbnailUrl with mode 2 before
            // it is loaded.
            images.add(ConfigUtil.getInstance().formatThumbnailUrl(list.get(i).getBanner_img_url(), 2));
        }
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images).setDelayTime(3000).setBannerTitles(titles).setBannerStyle(5);
        banner.setOnBannerListener(position -> {
            // Click positions beyond the title list are ignored.
            if (titles.size() <= position) {
                return;
            }
            com.pelnelix.ventures.tm_news.bean.news.Banner mBanner = list.get(position);
            /*
                * 0-跳转web
                * 1-跳转文章
             */
            if (mBanner.getUrl_mode() == 1) {
                // Builds a minimal article bean from the banner fields but keeps the tile's own
                // typeId, then opens it as a native article.
                NewArticleListBean newArticleListBean1 = new NewArticleListBean();
                newArticleListBean1.setArticleId(mBanner.getArticle_id());
                newArticleListBean1.setArticleMode(mBanner.getArticle_mode());
                newArticleListBean1.setTitle(mBanner.getTitle());
                newArticleListBean1.setTypeId(newArticleListBean.getTypeId());
                newArticleListBean1.setIsSubscribe(mBanner.getIs_subscribe());
                ActivityUtil.getInstance().goNativeArticle(context, newArticleListBean1);
            } else {
                String action = context.getPackageName() + ".web.container";
                Intent intent = new Intent(action);
                Bundle bundle = new Bundle();
                // The web screen receives type 2, an empty model_name, the banner's out URL and
                // the article source from columnParamsBean.
                bundle.putInt("type", 2);
                bundle.putString("model_name", "");
                bundle.putString("url", mBanner.getOut_url());
                bundle.putInt("article_source", columnParamsBean.getArticleSource());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        // Started only after the images, titles, loader and listener are all in place.
        banner.start();
    }

}
