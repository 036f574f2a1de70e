/*
 * Shows one column's article cards in a fixed three-column grid, loading pages by passing
 * createRequestParam's JSON to presenter.getTypeArticleListV3. Adapter callbacks with code 1 go to
 * onClickArticle, and code 3 copies the column's article source into the article's subscribe flag
 * before sharing it. onClickArticle sends any article whose mode is not 2 to the native article
 * page. For a mode-2 article it opens the vertical video player, unless getSmallTypeOne is 1, and
 * passes every mode-2 item in the current list along with the index of the tapped one.
 */
package com.pelnelix.ventures.tm_news.view.newslist.more;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.tm_news.adapter.ThreePictureCardChildAdapter;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseHolder;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.inf.ArticleOperationListener;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.ShareUtil;
import com.pelnelix.ventures.tm_news.widget.ShieldDialogNotice;

import java.util.ArrayList;

public class ThreePictureCardListActivity extends BaseSecondaryColumnNewsListActivity implements ArticleOperationListener {

    @Override
    public void initBundleData() {
        // super runs before the null check, so it runs even when the intent is missing; finish()
        // does not stop this method.
        super.initBundleData();
        if (getIntent() == null) {
            finish();
        }
    }

    @Override
    public void initView() {
        super.initView();
        adapter = initAdapter();
        // Three spans are hard-coded, whatever the column settings.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(currentActivity, 3);
        rvBaseSecondaryColumnNewsList.setLayoutManager(linearLayoutManager);
        rvBaseSecondaryColumnNewsList.setHasFixedSize(true);
        rvBaseSecondaryColumnNewsList.setNestedScrollingEnabled(false);
        rvBaseSecondaryColumnNewsList.setAdapter(adapter);
    }


    @Override
    protected BaseMultiItemQuickAdapter<NewArticleListBean, BaseHolder> initAdapter() {
        ThreePictureCardChildAdapter threePictureCardChildAdapter = new ThreePictureCardChildAdapter(articleListBeans);
        threePictureCardChildAdapter.setArticleOperationListener(new ArticleOperationListener() {
            @Override
            public void articleOperation(int articleId, NewArticleListBean articleListBean) {
                // This delegates with an empty JsonObject so that both overloads share a single
                // dispatch.
                articleOperation(articleId, articleListBean, new JsonObject());
            }

            @Override
            public void articleOperation(int articleId, NewArticleListBean articleListBean, JsonObject extendsParams) {
                if (articleId == 1) {
                    onClickArticle(articleListBean);
                }else if (articleId == 3){
                    // This changes the bean held in articleListBeans, so later taps on the same
                    // item, such as goVideoVertical reading getIsSubscribe, see the column's
                    // article source value.
                    articleListBean.setIsSubscribe(columnParamsBean.getArticleSource());
                    ShareUtil.getInstance(currentActivity).share(currentActivity, articleListBean);
                }
            }
        });
        return threePictureCardChildAdapter;
    }

    @Override
    protected void onLoadData() {
        presenter.getTypeArticleListV3(createRequestParam());
    }

    public void onClickArticle(NewArticleListBean articleListBean) {
        // Mode 2 is the only mode that takes the video path; every other mode opens the native
        // article.
        if (articleListBean.getArticleMode() != 2) {
            ActivityUtil.getInstance().goNativeArticle(currentActivity, articleListBean);
            return;
        }
        // When smallTypeOne is 1, a video also opens as a native article instead of in the list
        // player.
        if (columnParamsBean.getSmallTypeOne() != 1) {
            ArrayList<NewArticleListBean> videoDataList = new ArrayList<>();

            int videoPosition = -1;

            // Videos are collected in list order, so their order in the player matches the order
            // on screen.
            for (int i = 0; i < articleListBeans.size(); i++) {
                NewArticleListBean articleListBean1 = articleListBeans.get(i);
                if (articleListBean1.getArticleMode() == 2) {
                    videoDataList.add(articleListBean1);
                }
            }
            // videoPosition counts the items scanned until an id matches. For ids [7, 9, 12] with
            // 9 tapped, it becomes 0 and then 1, then breaks at 1. With no match it ends at the
            // last index, and it stays at -1 for an empty list.
            for (NewArticleListBean listBean : videoDataList) {
                videoPosition++;
                if (listBean.getArticleId() == articleListBean.getArticleId()) {
                    break;
                }
            }
            // Passes the tapped id, the column type id, the possibly overwritten subscribe flag,
            // the video list, its index and smallTypeOne.
            ActivityUtil.getInstance().goVideoVertical(currentActivity, articleListBean.getArticleId(), columnParamsBean.getTypeId(), articleListBean.getIsSubscribe(), videoDataList, videoPosition, columnParamsBean.getSmallTypeOne());
        } else {
            ActivityUtil.getInstance().goNativeArticle(currentActivity, articleListBean);
        }
    }
    @Override
    public void clickArticle(NewArticleListBean articleListBean) {
        // Interface clicks use the same mode and smallTypeOne routing as adapter clicks.
        onClickArticle(articleListBean);
    }

    @Override
    public void noLikeArticle(NewArticleListBean articleListBean) {
        ShieldDialogNotice.newInstance(articleListBean.getArticleId(), columnParamsBean.getTypeId()).show(this);
    }

    @Override
    public JsonObject createRequestParam() {
        // Page size is fixed at 20, index follows pageIndex, and the article_modes filter is sent.
        JsonObject params = new JsonObject();
        params.addProperty("type_id", columnParamsBean.getTypeId());
        params.addProperty("index", pageIndex);
        params.addProperty("page_size", 20);
        params.addProperty("is_two_type", "2");
        params.addProperty("article_modes", "1,2,3,4,5,6,10,11");
        params.addProperty("component_version", 3984);
        return params;
    }
}
