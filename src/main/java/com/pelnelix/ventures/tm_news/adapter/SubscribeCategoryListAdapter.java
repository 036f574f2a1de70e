/*
 * Lists subscription sources with name, article count, follower count, avatar and a follow button.
 * BaseQuickAdapter inflates item_subscribe_category_list into SubscribeCategoryListViewHolder, and
 * convert forwards each item to bind, which styles the follow button from the item's follow flag.
 * Follow taps go to the OnFollowListener registered through setOnFollowListener, and tapping the
 * row opens the source's subscribe home page through ActivityUtil.
 */
package com.pelnelix.ventures.tm_news.adapter;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseHolder;
import com.pelnelix.ventures.tm_news.databinding.ItemSubscribeCategoryListBinding;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;
import com.pelnelix.ventures.tm_news.util.TMNewsColorUtil;
import com.pelnelix.ventures.tm_news.util.glide.GlideLoadUtil;
import com.pelnelix.ventures.tm_subscribe.bean.SubscribeChildBean;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.tools.TMFontUtil;

public class SubscribeCategoryListAdapter extends BaseQuickAdapter<SubscribeChildBean, SubscribeCategoryListAdapter.SubscribeCategoryListViewHolder> {

    private OnFollowListener onFollowListener;


    public SubscribeCategoryListAdapter() {
        super(R.layout.item_subscribe_category_list);
    }


    @Override
    protected void convert(SubscribeCategoryListViewHolder holder, SubscribeChildBean item) {
        // bind is public, so it can also be called directly on a holder outside the adapter's own
        // binding pass.
        bind(holder, item);
    }

    public void bind(SubscribeCategoryListViewHolder holder, SubscribeChildBean item){
        ItemSubscribeCategoryListBinding binding = holder.binding;
        binding.tvSubscribeName.setText(item.getName());
        binding.tvArticleNum.setText(String.valueOf(item.getArticleNum()));
        binding.tvFollowNum.setText(String.valueOf(item.getFollowNum()));
        // The avatar corner radius is a fixed 90dp converted to pixels.
        binding.ivSubscribeAvatar.setCornerRadius(TMDensity.dipToPx(getContext(), 90));
        GlideLoadUtil.load(getContext(), ConfigUtil.getInstance().formatThumbnailUrl(item.getHeadLogo(), 99), binding.ivSubscribeAvatar, true);
        // Only a follow flag of exactly 1 gets the followed style (white fill, grey stroke and
        // text); any other value shows the theme-coloured follow button with white text.
        if (item.getIsFollow() == 1) {
            binding.tvFollow.setSolid(Color.WHITE);
            binding.tvFollow.setStrokeColor(TMFontUtil.getInstance().getColorN2());
            binding.tvFollow.setText(getContext().getString(R.string.tm_news_list_followed));
            binding.tvFollow.setTextColor(TMFontUtil.getInstance().getColorN4());
        } else {
            binding.tvFollow.setSolid(TMNewsColorUtil.getInstance().getThemeColor());
            binding.tvFollow.setStrokeColor(TMNewsColorUtil.getInstance().getThemeColor());
            binding.tvFollow.setText(getContext().getString(R.string.tm_news_list_un_follow));
            binding.tvFollow.setTextColor(Color.WHITE);
        }
        // The adapter neither changes the item's follow flag nor redraws the row, so the
        // listener's owner must update the data and refresh. With no listener set, taps do
        // nothing.
        binding.tvFollow.setOnClickListener(v -> {
            if (onFollowListener != null) {
                onFollowListener.doFollowOrUnFollow(item);
            }
        });

        // A tap on the row outside the follow button opens the source's subscribe home page.
        binding.getRoot().setOnClickListener(v ->
                ActivityUtil.getInstance().goToSubscribeHomePage(getContext(), item));
    }

    /**
     * The holder binds the inflated row once in its constructor, and bind reads the binding it
     * stores.
     */
    public static class SubscribeCategoryListViewHolder extends BaseHolder {
        private final ItemSubscribeCategoryListBinding binding;

        public SubscribeCategoryListViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

    }

    /**
     * Receives the tapped source item; the item's current follow flag tells whether the tap means
     * follow or unfollow.
     */
    public interface OnFollowListener {
        void doFollowOrUnFollow(SubscribeChildBean item);
    }


    /**
     * The field is read at tap time, so a listener set after binding still receives taps, and
     * setting null turns follow taps off.
     */
    public void setOnFollowListener(OnFollowListener onFollowListener) {
        this.onFollowListener = onFollowListener;
    }

}
