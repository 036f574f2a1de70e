/*
 * Binds a news section as a horizontal RecyclerView of article pages, fed by Banner1pAdapter,
 * under an optional section header. The first 20 articles only decide whether the list has
 * content. When it does, the adapter gets the section's whole article list with each article's
 * smallStyleThree set from the section. An empty section clears the adapter. The "more" link is
 * bound last, before the base bind.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.tm_news.adapter.Banner1pAdapter;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseSecondHolder;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.databinding.Holder42Binding;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.pelnelix.ventures.widget.style.TMFontStyle;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class Holder42 extends BaseSecondHolder<Holder42Binding> {
    /**
     * Titles and thumbnail URLs of up to the first 20 articles, cleared at each bind. Only the
     * size of images decides what is shown.
     */
    private final List<String> images = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public Holder42(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(NewArticleListBean item, int position) {
        // The header is hidden only for showHead 1. Otherwise it is shown again, since the holder
        // may have hidden it in an earlier bind.
        if (item.getShowHead() == 1) {
            binding.icSecondTitle.getRoot().setVisibility(View.GONE);
        } else {
            binding.icSecondTitle.getRoot().setVisibility(View.VISIBLE);
        }
        images.clear();
        titles.clear();
        List<NewArticleListBean> mInfos = new ArrayList<>();
        for (int i = 0; i < Math.min(item.getArticleList().size(), 20); i++) {
            mInfos.add(item.getArticleList().get(i));
        }
        if (mInfos.size() > 0) {
            for (int i = 0; i < mInfos.size(); i++) {
                titles.add(mInfos.get(i).getTitle());
                images.add(mInfos.get(i).getThumbnailUrl());
            }
        }
        binding.icSecondTitle.tvSecondTitle.setText(item.getTypeName());
        TMFontUtil.getInstance().setTextStyle(context, binding.icSecondTitle.tvSecondTitle, TMFontStyle.BOLD);
        // With no articles, the adapter is set to null so a recycled holder does not keep the
        // previous section's pages.
        if (!(images.size() <= 0)) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            binding.rvBanner.setLayoutManager(linearLayoutManager);
            if (!ConfigUtil.getInstance().isShowGreenBar() && position == 0) {
                item.getShowHead();
            }
            List<NewArticleListBean> mInfosThree = item.getArticleList();
            // Writes the section's smallStyleThree into every article bean itself before the
            // adapter reads it.
            for (NewArticleListBean articleListBeanThree : mInfosThree) {
                articleListBeanThree.setSmallStyleThree(item.getSmallStyleThree());
            }
            Banner1pAdapter banner1pAdapter = new Banner1pAdapter(mInfosThree,
                    false,
                    3,
                    TMNewsConstant.DEFAULT_TITLE_TEXT_SIZE, 3, 1);
            banner1pAdapter.setArticleOperationListener(articleOperationListener);
            binding.rvBanner.setAdapter(banner1pAdapter);
        } else {
            // Clearing the adapter leaves an empty strip rather than stale content.
            binding.rvBanner.setAdapter(null);
        }
        //绑定更多点击事件
        JsonObject objectParam = new JsonObject();
        // These are fixed parameters handed to the section's "more" link.
        objectParam.addProperty("style", 5);
        objectParam.addProperty("mSize", 0);
        objectParam.addProperty("size", 0);
        objectParam.addProperty("thumbnailStyle", 0);
        setMoreClick(binding.icSecondTitle.llMoreNews, item, objectParam);
        // The base bind runs after this holder has finished its own setup.
        super.bind(item, position);
    }


}
