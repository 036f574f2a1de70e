/*
 * Binds a section that has a header and a vertical list of its articles that does not scroll on
 * its own. bind shows or hides the header by showHead, sets the bold section title and its side
 * padding, and copies the voice-list button setting into the shared columnParamsBean. It then
 * gives the articles to DefaultStyleAdapter and attaches the more-click with style 3. super.bind
 * runs last.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.tm_news.adapter.DefaultStyleAdapter;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseSecondHolder;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.databinding.HolderdefaultstyleBinding;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.pelnelix.ventures.widget.style.TMFontStyle;

public class DefaultStyleHolder extends BaseSecondHolder<HolderdefaultstyleBinding> {
    public DefaultStyleHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        // Set before super.initView runs, so the flag is already true during the base setup.
        isShowBottomLine = true;
        super.initView(itemView);
    }

    @Override
    public void bind(NewArticleListBean newArticleListBean, int position) {
        if (newArticleListBean.getShowHead() == 1) {
            binding.icSecondTitle.getRoot().setVisibility(View.GONE);
        } else {
            binding.icSecondTitle.getRoot().setVisibility(View.VISIBLE);
        }
        TMFontUtil.getInstance().setTextStyle(context, binding.icSecondTitle.tvSecondTitle, TMFontStyle.BOLD);
        binding.icSecondTitle.tvSecondTitle.setText(newArticleListBean.getTypeName());
        binding.icSecondTitle.llHeaderItemView.setPadding(getPageInterval(), 0, getPageInterval(), 0);
        // The value is copied into columnParamsBean before that bean is given to the adapter
        // below, so the adapter sees it; getRemarksBean must not be null here.
        columnParamsBean.setVoiceListButton(newArticleListBean.getRemarksBean().getVoiceListButton());
        // Both scroll directions are disabled, so the inner list does not scroll and the outer
        // feed does all the scrolling.
        binding.rvDefaultStyle.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // A fresh adapter and layout manager are created on every bind.
        DefaultStyleAdapter defaultStyleAdapter = new DefaultStyleAdapter(newArticleListBean.getArticleList(), columnParamsBean);
        defaultStyleAdapter.setArticleOperationListener(articleOperationListener);
        binding.rvDefaultStyle.setAdapter(defaultStyleAdapter);
        // The more-click parameters are style 3 with zero sizes and a zero thumbnail style.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("style", 3);
        jsonObject.addProperty("mSize", 0);
        jsonObject.addProperty("size", 0);
        jsonObject.addProperty("thumbnailStyle", 0);
        setMoreClick(binding.icSecondTitle.llMoreNews, newArticleListBean, jsonObject);
        super.bind(newArticleListBean, position);

    }

}
