/*
 * Shows one column's videos in a grid with one or two spans, loading pages by passing
 * createRequestParam's JSON to presenter.getTypeArticleListV3. Adapter callbacks with code 1 go to
 * onClickArticle, and code 3 writes the column's article source into the article's subscribe flag
 * before sharing it. onClickArticle opens any article whose mode is not 2 natively. Mode-2 items,
 * unless smallTypeOne is 1, open the vertical player along with every mode-2 item in the list and
 * the tapped item's index.
 */
package com.pelnelix.ventures.tm_news.view.newslist.more;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseHolder;
import com.pelnelix.ventures.tm_news.adapter.newslist.NewsListForVideoAdapterSecond;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.inf.ArticleOperationListener;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.ShareUtil;
import com.pelnelix.ventures.tm_news.widget.ShieldDialogNotice;

import java.util.ArrayList;

public class VideoMoreListActivity extends BaseSecondaryColumnNewsListActivity implements ArticleOperationListener{

    @Override
    public void initBundleData() {
        // super.initBundleData runs even when the intent is null, because the check comes after
        // it, and finish() does not end this method early.
        super.initBundleData();
        if (getIntent() == null) {
            finish();
        }
    }

    @Override
    public void initView() {
        super.initView();
        adapter = initAdapter();
        // A videoType of 9 gives two videos per row; any other value, for example 3, gives a
        // single column.
        int spanCount = columnParamsBean.getVideoType() == 9 ? 2 : 1;
        GridLayoutManager linearLayoutManager = new GridLayoutManager(currentActivity, spanCount);
        rvBaseSecondaryColumnNewsList.setLayoutManager(linearLayoutManager);
        rvBaseSecondaryColumnNewsList.setHasFixedSize(true);
        rvBaseSecondaryColumnNewsList.setNestedScrollingEnabled(false);
        rvBaseSecondaryColumnNewsList.setAdapter(adapter);
    }

    @Override
    protected BaseMultiItemQuickAdapter<NewArticleListBean, BaseHolder> initAdapter() {
        NewsListForVideoAdapterSecond mAdapter = new NewsListForVideoAdapterSecond(articleListBeans, columnParamsBean);
        mAdapter.setArticleOperationListener(new ArticleOperationListener() {
            @Override
            public void articleOperation(int articleId, NewArticleListBean articleListBean) {
                // The empty JsonObject lets the two-argument callback reuse the three-argument
                // dispatch.
                articleOperation(articleId, articleListBean, new JsonObject());
            }

            @Override
            public void articleOperation(int articleId, NewArticleListBean articleListBean, JsonObject extendsParams) {
                if (articleId == 1) {
                    onClickArticle(articleListBean);
                }else if (articleId == 3){
                    // The change stays on the bean in articleListBeans, so a later tap on the same
                    // item passes this value as getIsSubscribe to goVideoVertical.
                    articleListBean.setIsSubscribe(columnParamsBean.getArticleSource());
                    ShareUtil.getInstance(currentActivity).share(currentActivity, articleListBean);
                }
            }
        });
        return mAdapter;
    }

    @Override
    protected void onLoadData() {
        presenter.getTypeArticleListV3(createRequestParam());
    }

    public void onClickArticle(NewArticleListBean articleListBean) {
        if (articleListBean.getArticleMode() != 2) {
            ActivityUtil.getInstance().goNativeArticle(currentActivity, articleListBean);
            return;
        }
        //是否以列表的形式在详情页播放
        if (columnParamsBean.getSmallTypeOne() != 1) {
            // The video list is rebuilt from articleListBeans on every tap, so it includes all
            // pages loaded so far.
            ArrayList<NewArticleListBean> videoDataList = new ArrayList<>();

            int videoPosition = -1;

            for (int i = 0; i < articleListBeans.size(); i++) {
                NewArticleListBean articleListBean1 = articleListBeans.get(i);
                if (articleListBean1.getArticleMode() == 2) {
                    videoDataList.add(articleListBean1);
                }
            }
            // videoPosition ends at the index of the matching id. For ids [4, 8], tapping 8 gives
            // 1; with no match it ends at the last index, and an empty list leaves -1.
            for (NewArticleListBean listBean : videoDataList) {
                videoPosition++;
                if (listBean.getArticleId() == articleListBean.getArticleId()) {
                    break;
                }
            }
            // smallTypeOne is passed on, and on this path it is never 1.
            ActivityUtil.getInstance().goVideoVertical(currentActivity, articleListBean.getArticleId(), columnParamsBean.getTypeId(), articleListBean.getIsSubscribe(), videoDataList, videoPosition, columnParamsBean.getSmallTypeOne());
        } else {
            ActivityUtil.getInstance().goNativeArticle(currentActivity, articleListBean);
        }
    }
    @Override
    public void clickArticle(NewArticleListBean articleListBean) {
        // Interface clicks reuse the adapter click routing.
        onClickArticle(articleListBean);
    }

    @Override
    public void noLikeArticle(NewArticleListBean articleListBean) {
        // The shield dialog takes the article id and the column's type id.
        ShieldDialogNotice.newInstance(articleListBean.getArticleId(), columnParamsBean.getTypeId()).show(this);
    }

    @Override
    public JsonObject createRequestParam() {
        // This request sends no article_modes key, unlike the matrix and card list screens; page
        // size stays at 20 and index follows pageIndex.
        JsonObject params = new JsonObject();
        params.addProperty("type_id", columnParamsBean.getTypeId());
        params.addProperty("index", pageIndex);
        params.addProperty("page_size", 20);
        params.addProperty("is_two_type", "2");
        params.addProperty("component_version", 3984);
        return params;
    }
}
