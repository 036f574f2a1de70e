/*
 * Sets out how a news list talks to its loader: the view attaches, asks for one kind of page, and
 * gets that page back through a refresh callback.
 */
package com.pelnelix.ventures.tm_news.view.newslist;

import com.google.gson.JsonObject;

/**
 * A news list and what loads it: the presenter asks the server for a page, the view shows it.
 */
public interface NewsListContract {

    /**
     * What a page holds depends on the request that produced it.
     */
    interface View {
        /** Every answer, good or bad, ends the refresh first. */
        void stopRefresh();

        /** A page of the recommended list (the home channel without a column). */
        void refreshRecommendList(JsonObject data);

        /** A page of a column's or a subscription's list; null when the request failed. */
        void refreshListV3(JsonObject data);
    }

    /**
     * attachView must come before any request; after detachView, answers are dropped.
     */
    interface Presenter {
        void attachView(View view);

        void detachView();

        /**
         * The answer to this request goes to refreshRecommendList; the other three requests answer
         * through refreshListV3.
         */
        void getIndexAndSearchV3(JsonObject params);

        void getTypeArticleListV3(JsonObject params);

        void getSubscribeFollowArticleList(int page, int pageSize);

        /**
         * All the arguments are sent as given; article_modes is passed as a single string.
         */
        void getSubscribeArticleListByType(String subscribeTypeId, String subscribeId, int page, int pageSize, String articleModes);
    }
}
