/*
 * Abstract base for two-column waterfall article lists with pull-to-refresh and load-more.
 * onBindView creates the model, list and adapter, sets up the RecyclerView, shows a loading dialog
 * and calls loadData. Subclasses implement loadData and pass each page of results to
 * getArticleListCallback. That callback ends the loading UI, drops articles whose ids SPUtil
 * stores as hidden, merges the rest into the list the adapter shares and advances pageIndex by a
 * page size of 20.
 */
package com.pelnelix.ventures.tm_news.view.newslist.common;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.newslist.CommonWaterFallAdapter;
import com.pelnelix.ventures.tm_news.base.NewsBaseFragment;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.inf.CreatorArticleOperationListener;
import com.pelnelix.ventures.tm_news.model.NewsModel;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tm_news.widget.SubscribeWaterFallItemDecoration;
import com.pelnelix.ventures.tools.TMDensity;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表基类
 */
public abstract class CommonWaterFallFragment extends NewsBaseFragment implements CreatorArticleOperationListener {
    protected SmartRefreshLayout srlRefresh;
    protected RecyclerView rvNewsList;
    /**
     * The same instance the adapter was given, so it is always changed in place.
     */
    protected List<NewArticleListBean> articleList;//列表数据
    protected CommonWaterFallAdapter commonWaterFallAdapter;
    /**
     * Next page for subclasses to request; refresh resets it to 1 and only a full page of 20
     * advances it.
     */
    protected int pageIndex = 1;
    protected RelativeLayout lvNoContent;
    protected NewsModel newsModel;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_common_water_fall;
    }

    @Override
    protected void onBindView(View parentView, Bundle savedInstanceState) {
        super.onBindView(parentView, savedInstanceState);
        // Must come before initVew, which binds articleList and the adapter to the RecyclerView.
        initVariable();
        initVew(parentView);
        // Subclasses close the dialog by reaching getArticleListCallback.
        showLoadingDialog();

        loadData();
    }

    /**
     * 初始化基本参数
     */
    protected void initVariable() {
        newsModel = NewsModelImpl.getInstance(currentActivity);
        articleList = new ArrayList<>();
        commonWaterFallAdapter = new CommonWaterFallAdapter(currentActivity, articleList);
        commonWaterFallAdapter.setArticleOperationListener(this);
        commonWaterFallAdapter.setTag(true);

    }

    /**
     * 初始化列表
     */
    protected void initVew(View parentView) {
        srlRefresh = parentView.findViewById(R.id.srl_refresh);
        rvNewsList = parentView.findViewById(R.id.rv_news_list);
        lvNoContent = parentView.findViewById(R.id.lv_no_content);
        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Paging and the no-more-data state are reset before loading, so a refresh always
                // asks for page 1.
                pageIndex = 1;
                refreshLayout.resetNoMoreData();
                loadData();
            }
        });

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        rvNewsList.setPadding(TMDensity.dipToPx(currentActivity, 10), TMDensity.dipToPx(currentActivity, 5), TMDensity.dipToPx(currentActivity, 10), TMDensity.dipToPx(currentActivity, 5));
        // The spacing decoration is added only when the RecyclerView has none, so running initVew
        // again on the same view does not stack spacing.
        if (rvNewsList.getItemDecorationCount() <= 0) {
            SubscribeWaterFallItemDecoration itemDecoration = new SubscribeWaterFallItemDecoration(StaggeredGridLayoutManager.VERTICAL);
            rvNewsList.addItemDecoration(itemDecoration);
        }
        rvNewsList.setBackgroundColor(currentActivity.getResources().getColor(R.color.color_FAFAFA));
        rvNewsList.setLayoutManager(layoutManager);
        // Covers a subclass whose initVariable override skips creating the adapter.
        if (commonWaterFallAdapter == null) {
            commonWaterFallAdapter = new CommonWaterFallAdapter(currentActivity, articleList);
            commonWaterFallAdapter.setArticleOperationListener(this);
            commonWaterFallAdapter.setTag(true);
        }
        rvNewsList.setAdapter(commonWaterFallAdapter);
    }

    /**
     * 加载数据
     */
    protected abstract void loadData();

    /**
     * 获取文章列表返回
     */
    protected void getArticleListCallback(List<NewArticleListBean> newsResult) {
        hideLoadingDialog();
        srlRefresh.finishLoadMore();
        srlRefresh.finishRefresh();
        //过滤掉已隐藏的文章
        List<NewArticleListBean> showResult = new ArrayList<>();
        // A null or empty result changes neither the list nor pageIndex; even on page 1 the old
        // items are not cleared.
        if (newsResult != null && newsResult.size() > 0) {
            for (int i = 0; i < newsResult.size(); i++) {
                // Hidden ids are stored as strings, so the numeric article id is turned into a
                // string before the check.
                if (!SPUtil.getHideArticle(currentActivity).contains(newsResult.get(i).getArticleId() + ""))
                    showResult.add(newsResult.get(i));
            }

            if (pageIndex == 1) {
                articleList.clear();
            }

            articleList.addAll(showResult);
            // End of data is judged on the raw page size before filtering. Example: 20 articles
            // with 3 hidden shows 17 but still advances pageIndex.
            if (newsResult.size() < 20) {
                srlRefresh.finishLoadMoreWithNoMoreData();
            } else {
                pageIndex++;
            }
        }
        commonWaterFallAdapter.notifyDataSetChanged();
        // Shows the empty view when the list is empty and hides it otherwise.
        if (articleList.isEmpty()) {
            lvNoContent.setVisibility(View.VISIBLE);
        } else {
            lvNoContent.setVisibility(View.GONE);
        }
    }


}
