/*
 * Fills the base list with DefaultStyleAdapter rows. Pages come from one of two requests chosen by
 * article source: source 2 requests subscription articles of the category by type id and
 * subscription ids, and any other source requests the V3 type list with type_id, index and
 * page_size. "Not interested" shows the shield dialog, keyed by the article id and this column's
 * type id.
 */
package com.pelnelix.ventures.tm_news.view.newslist.more;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.tm_news.adapter.DefaultStyleAdapter;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseHolder;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.widget.ShieldDialogNotice;

/**
 * The "more" list of a default-style block or an applet's column (article_source 2: a subscription category).
 */
public class DefaultStyleMoreListActivity extends BaseSecondaryColumnNewsListActivity {

    @Override
    public void initView() {
        super.initView();
        // The base's initView only sets listeners, so the adapter must be built here before any
        // reply can notify it.
        adapter = initAdapter();
        rvBaseSecondaryColumnNewsList.setLayoutManager(new LinearLayoutManager(currentActivity));
        rvBaseSecondaryColumnNewsList.setAdapter(adapter);
    }

    @Override
    protected BaseMultiItemQuickAdapter<NewArticleListBean, BaseHolder> initAdapter() {
        // Backed by the base's articleListBeans, so the rows follow each clear and addAll after
        // notifyDataSetChanged.
        DefaultStyleAdapter listAdapter = new DefaultStyleAdapter(articleListBeans, columnParamsBean);
        listAdapter.setArticleOperationListener(this);
        return listAdapter;
    }

    @Override
    protected void onLoadData() {
        if (columnParamsBean.getArticleSource() == 2) {
            // Null subscription ids become an empty string; 20 per page is the size the base
            // treats as a full page.
            presenter.getSubscribeArticleListByType(String.valueOf(columnParamsBean.getTypeId()),
                    columnParamsBean.getSubscribeIds() == null ? "" : columnParamsBean.getSubscribeIds(), pageIndex, 20, "");
        } else {
            presenter.getTypeArticleListV3(createRequestParam());
        }
    }

    @Override
    public JsonObject createRequestParam() {
        JsonObject params = new JsonObject();
        params.addProperty("type_id", columnParamsBean.getTypeId());
        // Carries the current pageIndex, which refresh resets to 1 and each reply advances.
        params.addProperty("index", pageIndex);
        params.addProperty("page_size", 20);
        return params;
    }

    @Override
    public void noLikeArticle(NewArticleListBean articleListBean) {
        // The dialog's UnLikeEvent will carry this column's type id as its channel id.
        ShieldDialogNotice.newInstance(articleListBean.getArticleId(), columnParamsBean.getTypeId()).show(this);
    }
}
