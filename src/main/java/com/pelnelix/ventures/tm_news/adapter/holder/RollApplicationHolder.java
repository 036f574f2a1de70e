/*
 * Shows a section of application entries as a titled row that rolls horizontally. bind runs the
 * base bind first, then hides the more link, shows or hides the header by showHead, and pads the
 * header and the bottom line by the page interval. It gives the whole section bean to a
 * RollApplicationAdapter. Auto-roll starts only when the section has more than four entries. In
 * the new UI the bottom line is hidden and the content sits in a card with list-interval margins
 * and padding.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.RollApplicationAdapter;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseSecondHolder;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.databinding.ItemRollApplicationBinding;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.pelnelix.ventures.widget.style.TMFontStyle;

public class RollApplicationHolder extends BaseSecondHolder<ItemRollApplicationBinding> {
    public RollApplicationHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(NewArticleListBean newArticleListBean, int position) {
        // The base bind runs before everything below, so the settings here are applied on top of
        // it.
        super.bind(newArticleListBean, position);

        if (TMNewsConstant.IS_ENABLE_NEW_UI) {
            binding.vBottomLine.setVisibility(View.GONE);
        }

        View llHead = binding.icSecondTitle.getRoot();
        TextView tvHead = binding.icSecondTitle.tvSecondTitle;
        LinearLayout llMore = binding.icSecondTitle.llMoreNews;

        llMore.setVisibility(View.GONE);

        // A showHead of 1 hides the section title. Other values show it again on a reused holder.
        if (newArticleListBean.getShowHead() == 1) {
            llHead.setVisibility(View.GONE);
        } else {
            llHead.setVisibility(View.VISIBLE);
        }

        llHead.setPadding(getPageInterval(), 0, getPageInterval(), 0);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.vBottomLine.getLayoutParams();
        layoutParams.rightMargin = getPageInterval();
        layoutParams.leftMargin = getPageInterval();


        tvHead.setText(newArticleListBean.getTypeName());
        TMFontUtil.getInstance().setTextStyle(context, tvHead, TMFontStyle.BOLD);


        RollApplicationAdapter applicationAdapter = new RollApplicationAdapter(context, newArticleListBean);
        // Vertical scrolling is disabled so vertical drags reach the enclosing feed; horizontal
        // scrolling stays available.
        binding.rvApplication.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        binding.rvApplication.setAdapter(applicationAdapter);

        // Five or more entries switch auto-run on and start it, with stop called first; four or
        // fewer leave the row static.
        if (newArticleListBean.getArticleList().size() > 4) {
            binding.rvApplication.stop();
            binding.rvApplication.setAutoRun(true);
            binding.rvApplication.start();
        }

        // More-link payload: style 5, mSize from getSmallStyleOne, and the bean's thumbnail style.
        // The link itself was hidden above.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("style", 5);
        jsonObject.addProperty("mSize", newArticleListBean.getSmallStyleOne());
        jsonObject.addProperty("size", 0);
        jsonObject.addProperty("thumbnailStyle", newArticleListBean.getThumbnailStyle());
        setMoreClick(llMore, newArticleListBean, jsonObject);

        if (TMNewsConstant.IS_ENABLE_NEW_UI) {
            // The new UI wraps the row in the common card background, using the list interval as
            // the side margins and as the padding on every side.
            binding.llMargin.setBackgroundResource(R.drawable.new_ui_bg_common_card);
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) binding.llMargin.getLayoutParams();
            layoutParams1.rightMargin = getListInterval();
            layoutParams1.leftMargin = getListInterval();
            binding.llMargin.setPadding(getListInterval(),getListInterval(),getListInterval(),getListInterval());

        }
    }
}
