/*
 * Renders one subscription category: a heading with a text title, a remote header image or both,
 * and a non-scrolling five-column grid of the category's children. Every row but the first also
 * gets a top divider. The header image is fetched with Glide and applied from a listener only if
 * the view still carries the same URL tag, which keeps a reused row from showing another
 * category's picture.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelnelix.ventures.tm_news.adapter.SubscribeCategoryChildAdapter;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseSecondHolder;
import com.pelnelix.ventures.tm_news.bean.v3.SubscribeCategoryParentBean;
import com.pelnelix.ventures.tm_news.databinding.ItemSubscribeCategoryParentBinding;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.pelnelix.ventures.widget.style.TMFontStyle;
import com.pelnelix.ventures.widget.textview.TMTextView;

/**
 * 订阅分类列表视图
 */

public class SubscribeCategoryParentHolder extends BaseSecondHolder<ItemSubscribeCategoryParentBinding> {


    public SubscribeCategoryParentHolder(@NonNull View itemView) {
        super(itemView);

    }

    /**
     * Left empty; this holder reaches its views through binding inside bind.
     */
    @Override
    protected void initView(View itemView) {

    }

    public void bind(SubscribeCategoryParentBean item, int position, int showStyle) {
        View headerItemView = binding.llHeaderItemView;
        View llMaring = binding.llMargin;
        TMTextView secondTitle = binding.tvSecondTitle;
        ImageView holderSecondHead = binding.ivHolderSecondHead;
        View topLine = binding.vTopLine;


        int pageIntervalPx = TMDensity.dipToPx(context, 16);
        headerItemView.setPadding(pageIntervalPx, 0, pageIntervalPx, 0);
        llMaring.setPadding(pageIntervalPx, 0, pageIntervalPx, 0);


        // Title and image are both made visible first because the holder is reused. Then showStyle
        // 1 hides the image, 2 hides the title, and any other value keeps both.
        secondTitle.setVisibility(View.VISIBLE);
        holderSecondHead.setVisibility(View.VISIBLE);

        if (showStyle == 1) {
            holderSecondHead.setVisibility(View.GONE);
        } else if (showStyle == 2) {
            secondTitle.setVisibility(View.GONE);
        }


        if (position == 0) {
            topLine.setVisibility(View.GONE);

        } else
            topLine.setVisibility(View.VISIBLE);


        // The URL is stored as a tag and the old image cleared before loading, so a late result
        // can be matched against the current row and no stale picture shows meanwhile. An empty
        // URL hides the image whatever showStyle chose.
        holderSecondHead.setTag(item.getTabPic());
        holderSecondHead.setImageDrawable(null);
        if (!TextUtils.isEmpty(item.getTabPic())) {
            Glide.with(context).load(item.getTabPic()).addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // The drawable is applied on the view's thread after a tag check. A result
                    // whose model no longer equals the tag, as after rebinding to another URL, is
                    // dropped. Images taller than 60dp get the view height capped at 60dp.
                    // Returning false keeps Glide's default handling; submit() has no view target,
                    // so this listener is the only place the drawable is set.
                    holderSecondHead.post(() -> {
                    if (model == null || !model.equals(holderSecondHead.getTag())) {
                        return;
                    }

                    int height = TMDensity.dipToPx(context, 60);

                    if (resource.getIntrinsicHeight() > height) {
                        LinearLayout.LayoutParams ivLayoutParams = (LinearLayout.LayoutParams) holderSecondHead.getLayoutParams();
                        ivLayoutParams.height = height;
                    }
                    holderSecondHead.setImageDrawable(resource);
                    });
                    return false;
                }
            }).submit();
        } else {
            holderSecondHead.setVisibility(View.GONE);
        }
        secondTitle.setText(item.getTabName());

        // 设置标题样式
        TMFontUtil.getInstance().setTextStyle(context, secondTitle, TMFontStyle.BOLD);

        SubscribeCategoryChildAdapter subscribeCategoryChildAdapter = new SubscribeCategoryChildAdapter(item);

        // A new adapter and grid are created on each bind: five columns with horizontal scrolling
        // turned off.
        binding.rvSubscribeCategory.setLayoutManager(new GridLayoutManager(context, 5) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        subscribeCategoryChildAdapter.setList(item.getList());
        binding.rvSubscribeCategory.setAdapter(subscribeCategoryChildAdapter);


    }


}
