/*
 * Fills one single-layout row per subscription in convert, from the SubscribeChildBean and from
 * the category given at construction. The category only supplies the rows' content description.
 */
package com.pelnelix.ventures.tm_news.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.v3.SubscribeCategoryParentBean;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;
import com.pelnelix.ventures.tm_news.util.glide.GlideLoadUtil;
import com.pelnelix.ventures.tm_subscribe.bean.SubscribeChildBean;

/**
 * The subscriptions of a category card: avatar and name, a tap opens the subscription's page.
 */
public class SubscribeCategoryChildAdapter extends BaseQuickAdapter<SubscribeChildBean, BaseViewHolder> {

    private final SubscribeCategoryParentBean category;

    public SubscribeCategoryChildAdapter(SubscribeCategoryParentBean category) {
        super(R.layout.item_subscribe_followed_v2);
        this.category = category;
    }

    @Override
    protected void convert(BaseViewHolder holder, SubscribeChildBean item) {
        holder.setText(R.id.tv_subscribe_name, item.getName());
        // The avatar URL goes through ConfigUtil's thumbnail formatter with 99 before
        // GlideLoadUtil loads it into the avatar view. The trailing true is passed on to the
        // loader.
        GlideLoadUtil.load(getContext(), ConfigUtil.getInstance().formatThumbnailUrl(item.getHeadLogo(), 99), holder.getView(R.id.iv_subscribe_avatar), true);
        // Every row gets the same content description, the category's tab name, not the
        // subscription's own name.
        holder.itemView.setContentDescription(category.getTabName());
        // The click listener is replaced on every bind, so a recycled row opens the subscription
        // it now shows.
        holder.itemView.setOnClickListener(v -> ActivityUtil.getInstance().goToSubscribeHomePage(getContext(), item));
    }
}
