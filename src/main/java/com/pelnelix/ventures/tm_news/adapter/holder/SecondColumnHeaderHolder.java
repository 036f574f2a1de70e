/*
 * Binds the header row that introduces a column: title text, optional header image, alignment, the
 * more link and the margins around the title block. Most choices depend on the
 * TMNewsConstant.IS_ENABLE_NEW_UI switch. When it is on, alignment, image and colours are fixed;
 * when it is off, bean fields pick them. The data type then decides the style values sent with the
 * more click and can replace the bottom margin set earlier.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseDataBindingHolder;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.databinding.HolderSecondHeadV2Binding;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.pelnelix.ventures.widget.style.TMFontStyle;

public class SecondColumnHeaderHolder extends BaseDataBindingHolder<HolderSecondHeadV2Binding> {
    public SecondColumnHeaderHolder(View itemView) {
        super(itemView);
    }

    public void bind(NewArticleListBean bean, int position) {
        int showHead = bean.getShowHead();
        int titleAlign = bean.getTitleAlign();
        int showMore = bean.getShowMore();
        if (TMNewsConstant.IS_ENABLE_NEW_UI) {
            binding.llSecondTitle.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
        } else {
            // Values 0 and 1 both mean start; any value other than 0 to 3 leaves the gravity from
            // this holder's previous bind unchanged.
            if (titleAlign == 1 || titleAlign == 0) {
                binding.llSecondTitle.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            } else if (titleAlign == 2) {
                binding.llSecondTitle.setGravity(Gravity.CENTER);
            } else if (titleAlign == 3) {
                binding.llSecondTitle.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            }
        }

        // Only showMore values 0 and 1 show the more link; any other value hides it.
        binding.llMoreNews.setVisibility(showMore == 1 || showMore == 0 ? View.VISIBLE : View.GONE);
        binding.llHeaderItemView.setPadding(getPageInterval(), 0, getPageInterval(), 0);
        // INVISIBLE rather than GONE keeps the line's space in the layout.
        binding.vBottomLine.setVisibility(View.INVISIBLE);
        if (showHead == 1) {
            binding.llPlateTitle.setVisibility(View.GONE);
        } else {
            binding.llPlateTitle.setVisibility(View.VISIBLE);
        }
        // Both views are made visible before the style checks below hide one, so a recycled holder
        // does not keep a view hidden for an earlier bean.
        binding.ivHolderSecondHead.setVisibility(View.VISIBLE);
        binding.tvSecondTitle.setVisibility(View.VISIBLE);
        binding.tvSecondTitle.setText(bean.getTypeName());
        TMFontUtil.getInstance().setTextStyle(context, binding.tvSecondTitle, TMFontStyle.BOLD);

        if (TMNewsConstant.IS_ENABLE_NEW_UI) {
            binding.ivHolderSecondHead.setVisibility(View.VISIBLE);
            binding.tvSecondTitle.setVisibility(View.VISIBLE);
        } else {
            if (bean.getOwnStyle() == 1) {
                binding.ivHolderSecondHead.setVisibility(View.GONE);
            } else if (bean.getOwnStyle() == 2) {
                binding.tvSecondTitle.setVisibility(View.GONE);
            }
            // With an empty header image URL the image is hidden, even when ownStyle would have
            // kept it.
            if (!TextUtils.isEmpty(bean.getTitleHeader())) {
                Glide.with(context).load(bean.getTitleHeader()).into(binding.ivHolderSecondHead);
            } else {
                binding.ivHolderSecondHead.setVisibility(View.GONE);
            }
        }

        // Margins are written into the existing params object; position 0 is the first row and
        // gets its own top margin.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.llPlateTitle.getLayoutParams();
        if (TMNewsConstant.IS_ENABLE_NEW_UI) {
            if (position == 0) {
                layoutParams.topMargin = getPlateInterval();
            } else {
                layoutParams.topMargin = 0;
            }
            layoutParams.bottomMargin = getPlateInterval();
        } else {
            if (position == 0) {
                layoutParams.topMargin = TMDensity.dipToPx(context, 12.0F);
            } else {
                layoutParams.topMargin = getPlateInterval();
            }
            layoutParams.bottomMargin = TMDensity.dipToPx(context, 12.0F);
        }
        int style = 0;
        int mSize = 0;
        int size = 0;
        // Data types 13, 12 and 6 map to styles 10, 9 and 6; every other type sends style, mSize
        // and size of 0. Types 13 and 12 also replace the bottom margin set above; e.g. the old UI
        // with type 13 ends with a bottom margin of 0 instead of 12dp.
        if (bean.getDataType() == 13) {
            style = 10;
            if (TMNewsConstant.IS_ENABLE_NEW_UI) {
                layoutParams.bottomMargin = getListInterval();
            } else {
                layoutParams.bottomMargin = 0;
            }
        } else if (bean.getDataType() == 12) {
            style = 9;
            layoutParams.bottomMargin = getListInterval();
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) binding.vBottomLine.getLayoutParams();
            // For type 12 with the header hidden, the bottom line's own margin supplies the list
            // gap.
            if (bean.getShowHead() == 1) {
                layoutParams2.bottomMargin = getListInterval();
            } else {
                layoutParams2.bottomMargin = 0;
            }
        } else if (bean.getDataType() == 6) {
            style = 6;
            mSize = bean.getSmallStyleOne();
            size = bean.getSmallStyleTwo();
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("style", style);
        jsonObject.addProperty("mSize", mSize);
        jsonObject.addProperty("size", size);
        jsonObject.addProperty("thumbnailStyle", bean.getThumbnailStyle());
        setMoreClick(binding.llMoreNews, bean, jsonObject);

        // The new UI sets fixed colours and fake bold on the paint, and always shows a fixed
        // drawable, so no header image URL is used there.
        if (TMNewsConstant.IS_ENABLE_NEW_UI) {
            binding.tvSecondTitle.setTextColor(context.getResources().getColor(R.color.color_3D3D59));
            binding.tvSecondTitle.getPaint().setFakeBoldText(true);
            binding.tvMoreNews.setTextColor(context.getResources().getColor(R.color.color_45454D));
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.ivHolderSecondHead.getLayoutParams();
            lp.height = TMDensity.dipToPx(context, -2.0F);
            binding.ivHolderSecondHead.setImageResource(R.drawable.new_ui_ic_second_column_title);
            binding.vBottomLine.setVisibility(View.GONE);
        }

    }
}
