/*
 * Shows one column's articles in a grid whose span count comes from columnParamsBean. initView has
 * initAdapter build the adapter, attaches it to the RecyclerView and applies side padding.
 * onLoadData sends the JSON built by createRequestParam for the current pageIndex to the
 * presenter. Adapter callbacks with code 1 open the tapped article through clickArticle, and
 * noLikeArticle opens a shield dialog for that article.
 */
package com.pelnelix.ventures.tm_news.view.newslist.more;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.tm_news.adapter.MatrixAdapter;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseHolder;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.inf.ArticleOperationListener;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;
import com.pelnelix.ventures.tm_news.view.newslist.NewsListContract;
import com.pelnelix.ventures.tm_news.widget.ShieldDialogNotice;
import com.pelnelix.ventures.tools.TMDensity;

public class MatrixMoreListActivity extends BaseSecondaryColumnNewsListActivity implements ArticleOperationListener,
        NewsListContract.View {
    @Override
    protected BaseMultiItemQuickAdapter<NewArticleListBean, BaseHolder> initAdapter() {
        // The adapter is built over articleListBeans and columnParamsBean, which the base class
        // holds.
        MatrixAdapter adapter = new MatrixAdapter(articleListBeans, columnParamsBean);
        adapter.setArticleOperationListener(new ArticleOperationListener() {
            @Override
            public void articleOperation(int articleId, NewArticleListBean articleListBean) {
                // The two-argument form forwards to the three-argument form with an empty
                // JsonObject, so both paths reach the same code check.
                articleOperation(articleId, articleListBean, new JsonObject());
            }

            @Override
            public void articleOperation(int articleId, NewArticleListBean articleListBean, JsonObject extendsParams) {
                // Only code 1 is handled, and any other value is ignored. The call is qualified so
                // that it reaches the activity's clickArticle and not a member of the anonymous
                // listener.
                if (articleId == 1) {
                    MatrixMoreListActivity.this.clickArticle(articleListBean);
                }
            }
        });
        return adapter;
    }

    @Override
    public void initBundleData() {
        // With no intent there is no bundle data to read, so the activity finishes and returns
        // before super.initBundleData can run.
        if (getIntent() == null) {
            finish();
            return;
        }
        super.initBundleData();
    }

    @Override
    public void initView() {
        super.initView();
        // The adapter field is assigned after super.initView and before setAdapter uses it below.
        adapter = initAdapter();

        // A span count of 2, for example, puts two cells in each row.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(currentActivity, columnParamsBean.getGridSpanCount());
        rvBaseSecondaryColumnNewsList.setLayoutManager(linearLayoutManager);
        rvBaseSecondaryColumnNewsList.setHasFixedSize(true);
        rvBaseSecondaryColumnNewsList.setNestedScrollingEnabled(false);
        rvBaseSecondaryColumnNewsList.setAdapter(adapter);
        // 获取栏目间距配置
        int padding = ConfigUtil.getInstance().getPageInterval();
        // The interval is treated as dp and converted to pixels for the left and right padding
        // only; top and bottom stay 0.
        rvBaseSecondaryColumnNewsList.setPadding(TMDensity.dipToPx(currentActivity, padding), 0, TMDensity.dipToPx(currentActivity, padding), 0);
    }

    @Override
    public void onLoadData() {
        presenter.getTypeArticleListV3(createRequestParam());
    }

    @Override
    public JsonObject createRequestParam() {
        // Page size is fixed at 20, and index follows pageIndex, so each call asks for whatever
        // page the base class is on.
        JsonObject params = new JsonObject();
        params.addProperty("type_id", columnParamsBean.getTypeId());
        params.addProperty("index", pageIndex);
        params.addProperty("page_size", 20);
        params.addProperty("is_two_type", "2");
        params.addProperty("article_modes", "1,2,3,4,5,6,10,11");
        params.addProperty("component_version", 3984);
        return params;
    }

    @Override
    public void clickArticle(NewArticleListBean articleListBean) {
        ActivityUtil.getInstance().goNativeArticle(currentActivity, articleListBean);
    }

    @Override
    public void noLikeArticle(NewArticleListBean articleListBean) {
        // The dialog is keyed by the article id and the column's type id, and is shown over this
        // activity.
        ShieldDialogNotice.newInstance(articleListBean.getArticleId(), columnParamsBean.getTypeId()).show(this);
    }
}
