/*
 * Sends the page requests of a news list through the shared NewsModel, each with a Callback that
 * routes the answer to the attached view. The token is read on every request, and the view can be
 * detached at any time, in which case answers are dropped. The recommend flag on each Callback
 * decides which view method gets the page, and a non-200 answer reaches the view as null data.
 */
package com.pelnelix.ventures.tm_news.view.newslist;

import android.content.Context;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.model.NewsModel;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;

/**
 * Loads the pages of a news list through NewsModel and hands the answer's data to the view.
 */
public class NewsListPresenter implements NewsListContract.Presenter {

    private final Context context;
    private final NewsModel model;
    /**
     * This is null until attachView and again after detachView.
     */
    private NewsListContract.View view;

    public NewsListPresenter(Context context) {
        this.context = context;
        this.model = NewsModelImpl.getInstance(context);
    }

    @Override
    public void attachView(NewsListContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void getIndexAndSearchV3(JsonObject params) {
        // Only this request is marked as recommend, so its answer goes to refreshRecommendList.
        model.getIndexAndSearchV3(token(), params, new Callback(context, true));
    }

    @Override
    public void getTypeArticleListV3(JsonObject params) {
        model.getTypeArticleListV3(token(), params, new Callback(context, false));
    }

    @Override
    public void getSubscribeFollowArticleList(int page, int pageSize) {
        // The caller's page and page size go into a new params object, named "page" and
        // "page_size".
        JsonObject params = new JsonObject();
        params.addProperty("page", page);
        params.addProperty("page_size", pageSize);
        model.getSubscribeFollowArticleList(token(), params, new Callback(context, false));
    }

    @Override
    public void getSubscribeArticleListByType(String subscribeTypeId, String subscribeId, int page, int pageSize, String articleModes) {
        JsonObject params = new JsonObject();
        params.addProperty("subscribe_type_id", subscribeTypeId);
        params.addProperty("subscribe_id", subscribeId);
        params.addProperty("page", page);
        params.addProperty("page_size", pageSize);
        params.addProperty("article_modes", articleModes);
        model.getSubscribeArticleListByType(token(), params, new Callback(context, false));
    }

    private String token() {
        // The token is read fresh on every request, so a login or logout takes effect on the next
        // page.
        return TMSharedPUtil.getTMToken(context);
    }

    /** Hands a page to the view: the recommended list, or a column's list (null data on failure). */
    private class Callback extends RxNewsBaseCallBack<JsonObject> {

        /**
         * Set once per request, this picks the view method that gets the answer.
         */
        private final boolean recommend;

        Callback(Context context, boolean recommend) {
            super(context);
            this.recommend = recommend;
        }

        @Override
        protected void OnNext(Object tag, int code, String msg, JsonObject data) {
            // Answers that arrive after detachView are dropped here.
            if (view == null) {
                return;
            }
            if (recommend) {
                // A non-200 code becomes null data, so the view can tell a failed page from a real
                // one.
                view.refreshRecommendList(code == 200 ? data : null);
            } else {
                view.refreshListV3(code == 200 ? data : null);
            }
        }

        @Override
        public void onError(Object tag, Throwable e) {
            // A failed request always reaches refreshListV3 with null, whatever the recommend
            // flag.
            super.onError(tag, e);
            if (view != null) {
                view.refreshListV3(null);
            }
        }
    }
}
