/*
 * Binds a grouped list row whose articles are shown as a vertically rotating ticker. bind sets the
 * section head and title, then fills the ViewFlipper through setViews with one inflated title view
 * per article. It also loads a single banner image from the group item and wires both "more"
 * targets with a fixed JsonObject. When TMNewsConstant.IS_ENABLE_NEW_UI is on, initView turns off
 * the base bottom line, and bind restyles the container as a card after the base bind has run.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseSecondHolder;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.databinding.ItemFastNewsBinding;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;
import com.pelnelix.ventures.tm_news.util.glide.GlideLoadUtil;
import com.pelnelix.ventures.tm_news.widget.NewsTitleTextView;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.pelnelix.ventures.widget.style.TMFontStyle;

import java.util.List;

/**
 * 快讯
 */
public class FastNewsHolder extends BaseSecondHolder<ItemFastNewsBinding> {

    /**
     * Header container of the section; its visibility follows the group's getShowHead() on every
     * bind.
     */
    private final LinearLayout holderSecondHead;
    private final ViewFlipper vfFastNews;
    private final ImageView newsImage1;
    private final ImageView ivFastNewsMore;
    private final TextView tvSecondTitle;
    private final LinearLayout llMoreNews;

    private final View vFastNewsBottomLine;
    private final LinearLayout llMargin;

    public FastNewsHolder(View itemView) {
        super(itemView);

        vfFastNews = itemView.findViewById(R.id.vf_fast_news);
        newsImage1 = itemView.findViewById(R.id.fast_news_image1);
        ivFastNewsMore = itemView.findViewById(R.id.iv_fast_news_more);
        tvSecondTitle = itemView.findViewById(R.id.tv_second_title);
        llMoreNews = itemView.findViewById(R.id.ll_more_news);
        holderSecondHead = itemView.findViewById(R.id.ic_second_title);

        vFastNewsBottomLine = itemView.findViewById(R.id.v_fast_news_bottom_line);
        llMargin = itemView.findViewById(R.id.ll_margin);

    }

    @Override
    protected void initView(View itemView) {
        // Set before super.initView so the flag already holds its value while the base
        // initialization runs; with the new UI on, the base bottom line is turned off.
        super.isShowBottomLine = !TMNewsConstant.IS_ENABLE_NEW_UI;
        super.initView(itemView);

    }

    @Override
    public void bind(final NewArticleListBean item, int position) {
        TMLog.i("FastNewsHolder","bind");
        // The head is hidden only when getShowHead() is 1. Any other value shows it.
        if (item.getShowHead() == 1) {
            holderSecondHead.setVisibility(View.GONE);
        } else {
            holderSecondHead.setVisibility(View.VISIBLE);
        }

        tvSecondTitle.setText(item.getTypeName());
        TMFontUtil.getInstance().setTextStyle(context, tvSecondTitle, TMFontStyle.BOLD);
        // The more row is hidden on each bind, yet both it and ivFastNewsMore still receive the
        // same more click below.
        llMoreNews.setVisibility(View.GONE);

        List<NewArticleListBean> articleListBeans = item.getArticleList();
        // With an empty list the flipper is stopped and emptied and the banner image is cleared.
        if (!articleListBeans.isEmpty()) {
            setViews(articleListBeans);
            // The banner comes from the group item, not from an article, and its URL goes through
            // formatThumbnailUrl with argument 0.
            GlideLoadUtil.load(context, ConfigUtil.getInstance().formatThumbnailUrl(item.getFastNewsImg(), 0), newsImage1);
        } else {
            vfFastNews.stopFlipping();
            vfFastNews.removeAllViews();
            newsImage1.setImageDrawable(null);
        }
        // Fixed options that are passed with the group item to setMoreClick; the numbers are
        // handed over as they are.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("style", 7);
        jsonObject.addProperty("mSize", 0);
        jsonObject.addProperty("size", 0);
        jsonObject.addProperty("thumbnailStyle", 0);
        setMoreClick(ivFastNewsMore, item, jsonObject);
        setMoreClick(llMoreNews, item, jsonObject);

        // The new-UI styling runs after super.bind, so these are the last changes made to the line
        // and container in this call; the padding uses getPageInterval() on all four sides.
        super.bind(item, position);
        if (TMNewsConstant.IS_ENABLE_NEW_UI) {
            vFastNewsBottomLine.setVisibility(View.GONE);
            llMargin.setBackgroundResource(R.drawable.new_ui_bg_common_card);
            llMargin.setPadding(getPageInterval(), getPageInterval(), getPageInterval(), getPageInterval());
        }
    }

    private void setViews(List<NewArticleListBean> newsListBeans) {
        // Stopping and clearing first keeps a recycled holder from appending a second set of
        // titles or flipping the old ones; for example, rebinding a 3-article group to a 2-article
        // group leaves exactly 2 children.
        vfFastNews.stopFlipping();
        vfFastNews.removeAllViews();
        for (int i = 0; i < newsListBeans.size(); i++) {
            // Inflated with a null parent, so the view gets no layout params from the flipper
            // until addView.
            View in = LayoutInflater.from(context)
                    .inflate(R.layout.item_fast_news_content, null);
            NewsTitleTextView tvTitle = in.findViewById(R.id.fast_news_title);
            NewArticleListBean contentBean = newsListBeans.get(i);
            if (TMFontUtil.getInstance().isLanguageBo()) {
                tvTitle.setMaxLines(3);
            }
            tvTitle.setText(contentBean.getTitle());
            if (TMNewsConstant.IS_ENABLE_NEW_UI) {
                tvTitle.setTextColor(context.getResources().getColor(R.color.color_3D3D59));
            }

            // contentBean is captured per iteration, and the listener field is read at click time,
            // so a listener set after binding is still used and a null one makes the click do
            // nothing. Action code 1 is passed with the article.
            tvTitle.setOnClickListener(v -> {
                if (articleOperationListener != null) {
                    articleOperationListener.articleOperation(1, contentBean);
                }
            });
            vfFastNews.addView(in);
        }
        // Animations and the interval are set after all children are added; with 3 titles, each
        // shows for 3000 ms, then the flipper cycles back to the first.
        vfFastNews.setInAnimation(context, R.anim.fast_news_in);
        vfFastNews.setOutAnimation(context, R.anim.fast_news_out);
        vfFastNews.setFlipInterval(3000);
        vfFastNews.startFlipping();

    }
}
