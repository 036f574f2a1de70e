/*
 * Sends the home's channel requests through the shared NewsModel and forwards successful answers
 * to the attached view. The view is held in a plain field that detachView clears, and every answer
 * checks it first, so answers that arrive after detaching are dropped. Failed or empty answers are
 * ignored without any callback.
 */
package com.pelnelix.ventures.tm_news.view.index;

import android.content.Context;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.tm_news.model.NewsModel;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;

/**
 * Loads the channel tree and the member's channels through NewsModel for the home.
 */
public class NewsMainPresenter implements NewsMainContract.Presenter {

    private final Context context;
    private final NewsModel model;
    /**
     * This is null before attachView and after detachView.
     */
    private NewsMainContract.View view;

    public NewsMainPresenter(Context context) {
        this.context = context;
        this.model = NewsModelImpl.getInstance(context);
    }

    @Override
    public void attachView(NewsMainContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // Requests already sent still complete, but their answers find no view and go nowhere.
        view = null;
    }

    @Override
    public void getOneTypeList(boolean isUse) {
        model.getOneTypeList(new RxNewsBaseCallBack<JsonObject>(context) {
            @Override
            protected void OnNext(Object tag, int code, String msg, JsonObject data) {
                // Only a 200 answer with data reaches the view; isUse is passed on unchanged to
                // tell caching apart from use.
                if (view != null && code == 200 && data != null) {
                    view.getOneTypeListCallback(isUse, data);
                }
            }
        });
    }

    @Override
    public void getChannelList(String token) {
        model.getChannelList(token, new RxNewsBaseCallBack<JsonObject>(context) {
            @Override
            protected void OnNext(Object tag, int code, String msg, JsonObject data) {
                if (view != null && code == 200 && data != null) {
                    // The same answer goes to both callbacks, first getChannelListCallback and
                    // then refreshChannelList.
                    view.getChannelListCallback(data);
                    view.refreshChannelList(data);
                }
            }
        });
    }
}
