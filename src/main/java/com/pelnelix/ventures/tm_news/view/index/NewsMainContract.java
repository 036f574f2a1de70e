/*
 * Sets out the talk between the news home and its presenter: the view attaches, asks for the
 * channel tree or the member's channels, and receives the answers. Every view method has an empty
 * default, so a view overrides only the answers it uses.
 */
package com.pelnelix.ventures.tm_news.view.index;

import com.google.gson.JsonObject;

/**
 * The news home and its channel list: the presenter loads the channel tree, the home (or a
 * column with second-level columns) builds its tabs from it. A view handles the answers it asks
 * for.
 */
public interface NewsMainContract {

    /**
     * Callbacks run only for successful answers that carry data; failures produce no callback.
     */
    interface View {
        /** The channel tree ({list: [...]}); isUse false only caches it. */
        default void getOneTypeListCallback(boolean isUse, JsonObject data) {
        }

        /** The member's channel list. */
        default void getChannelListCallback(JsonObject data) {
        }

        /**
         * No presenter method here asks for the config list.
         */
        default void getConfigListCallback(JsonObject data) {
        }

        /** The member's channel list, to rebuild the pages from. */
        default void refreshChannelList(JsonObject data) {
        }
    }

    /**
     * attachView must be called before any request, or the answers are dropped.
     */
    interface Presenter {
        void attachView(View view);

        void detachView();

        void getOneTypeList(boolean isUse);

        void getChannelList(String token);
    }
}
