/*
 * Runs the shared flow of a block's "more" list. onCreate builds the presenter and reads the
 * column parameters, then lets the subclass set up the view and load the first page.
 * Pull-to-refresh resets pageIndex to 1 before loading, while load-more simply loads the current
 * pageIndex. The presenter's reply comes back through refreshListV3, which fills articleListBeans,
 * advances the page and closes the indicators. Row actions arrive as articleOperation codes and
 * are routed to clickArticle or noLikeArticle, which subclasses may override.
 */
package com.pelnelix.ventures.tm_news.view.newslist.more;

import android.os.Bundle;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseHolder;
import com.pelnelix.ventures.tm_news.base.NewsBaseActivity;
import com.pelnelix.ventures.tm_news.bean.v3.ColumnParamsBean;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.inf.ArticleOperationListener;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.ArticleUtil;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.view.newslist.NewsListContract;
import com.pelnelix.ventures.tm_news.view.newslist.NewsListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of a block's "more" list: the block's column parameters from the extras (those of
 * ArticleUtil.createBundleData, or type_id / type_name / article_source), a refreshable list whose
 * adapter and layout the subclass makes, and its pages loaded through NewsListPresenter
 * (pageIndex counts from 1).
 */
public abstract class BaseSecondaryColumnNewsListActivity extends NewsBaseActivity implements NewsListContract.View, ArticleOperationListener {

    protected SmartRefreshLayout srlRefresh;
    protected RecyclerView rvBaseSecondaryColumnNewsList;
    /**
     * Created by the subclass; refreshListV3 calls notifyDataSetChanged on it, so it must exist
     * before the first reply arrives.
     */
    protected BaseMultiItemQuickAdapter<NewArticleListBean, BaseHolder> adapter;
    protected final List<NewArticleListBean> articleListBeans = new ArrayList<>();
    protected ColumnParamsBean columnParamsBean;
    /**
     * Next page to request; refreshListV3 increments it after every accepted page, so once page 1
     * is shown a load-more asks for page 2.
     */
    protected int pageIndex = 1;
    protected NewsListContract.Presenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_secondary_column_news_list);
        // The presenter is attached before any load so its replies can reach this view; onDestroy
        // ends the link.
        presenter = new NewsListPresenter(this);
        presenter.attachView(this);
        initBundleData();
        // If the activity was finished by the steps above, view setup and the first request are
        // skipped.
        if (isFinishing()) {
            return;
        }
        initView();
        onLoadData();
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    public void initBundleData() {
        String params = getIntent().getStringExtra(ArticleUtil.KEY_COLUMN_PARAMS);
        // A JSON extra under KEY_COLUMN_PARAMS takes precedence; otherwise the bean is assembled
        // from separate extras, with type_id defaulting to 0 and article_source to 1.
        if (!TextUtils.isEmpty(params)) {
            columnParamsBean = GsonUtil.gson.fromJson(params, ColumnParamsBean.class);
        } else {
            columnParamsBean = new ColumnParamsBean();
            columnParamsBean.setTypeId(getIntent().getIntExtra("type_id", 0));
            columnParamsBean.setTypeName(getIntent().getStringExtra("type_name"));
            columnParamsBean.setArticleSource(getIntent().getIntExtra("article_source", 1));
        }
        setPageTitle(columnParamsBean.getTypeName());
    }

    public void initView() {
        srlRefresh = findViewById(R.id.srl_refresh);
        rvBaseSecondaryColumnNewsList = findViewById(R.id.rv_base_secondary_column_news_list);
        srlRefresh.setOnRefreshListener(refreshLayout -> {
            // Refresh restarts from page 1 so that refreshListV3 clears the old rows before adding
            // the new ones.
            pageIndex = 1;
            onLoadData();
        });
        // Load-more reuses pageIndex as already advanced by the previous reply.
        srlRefresh.setOnLoadMoreListener(refreshLayout -> onLoadData());
    }

    protected abstract BaseMultiItemQuickAdapter<NewArticleListBean, BaseHolder> initAdapter();

    protected abstract void onLoadData();

    public abstract JsonObject createRequestParam();

    public void clickArticle(NewArticleListBean articleListBean) {
        ActivityUtil.getInstance().goNativeArticle(currentActivity, articleListBean);
    }

    public void noLikeArticle(NewArticleListBean articleListBean) {
    }

    @Override
    public void articleOperation(int operationType, NewArticleListBean newsArticleBean) {
        // The two-argument form forwards an empty param object; the routing below never reads it.
        articleOperation(operationType, newsArticleBean, new JsonObject());
    }

    /** 1 opens the article, 2 is "not interested". */
    @Override
    public void articleOperation(int operationType, NewArticleListBean newsArticleBean, JsonObject param) {
        // Any code other than 1 or 2 is ignored.
        if (operationType == 1) {
            clickArticle(newsArticleBean);
        } else if (operationType == 2) {
            noLikeArticle(newsArticleBean);
        }
    }

    @Override
    public void stopRefresh() {
        // Both indicators are closed, whichever of them started the request.
        srlRefresh.finishRefresh();
        srlRefresh.finishLoadMore();
    }

    @Override
    public void refreshRecommendList(JsonObject data) {
        refreshListV3(data);
    }

    /** Page 1 replaces the list, later pages add to it; a page under 20 is the last. */
    @Override
    public void refreshListV3(JsonObject data) {
        stopRefresh();
        // A null reply or a missing or non-array list only closes the indicators; rows and
        // pageIndex stay unchanged, so the next load asks for the same page again.
        if (data == null || !data.has("list") || !data.get("list").isJsonArray()) {
            return;
        }
        List<NewArticleListBean> list = GsonUtil.gson.fromJson(data.get("list"), new TypeToken<List<NewArticleListBean>>() {
        }.getType());
        if (pageIndex == 1) {
            articleListBeans.clear();
        }
        articleListBeans.addAll(list);
        // Example: a first page of 20 replaces the rows and sets pageIndex to 2. A following page
        // of 7 is appended and sets it to 3, and because 7 is under 20 the list is marked as
        // having no more data.
        pageIndex++;
        adapter.notifyDataSetChanged();
        if (list.size() < 20) {
            srlRefresh.finishLoadMoreWithNoMoreData();
        }
    }
}
