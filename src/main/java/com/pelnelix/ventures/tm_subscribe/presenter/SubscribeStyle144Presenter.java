/*
 * Loads the subscriptions page's two lists and hands the results to the attached view. Each
 * request reads the stored token and calls the shared SubscribeModelImpl. Its reply first stops
 * the view's refresh and then delivers the data. attachView must come before a request for its
 * result to be shown. After detachView, late replies are dropped because every reply checks the
 * view for null.
 */
package com.pelnelix.ventures.tm_subscribe.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxResultCallback;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_subscribe.contract.SubscribeStyle144Contract;
import com.pelnelix.ventures.tm_subscribe.model.SubscribeModel;
import com.pelnelix.ventures.tm_subscribe.model.SubscribeModelImpl;

/**
 * Loads the subscriptions page's lists through SubscribeModel.
 */
public class SubscribeStyle144Presenter {

    private final Context context;
    private final SubscribeModel model;
    /**
     * Set only by attachView and cleared by detachView; replies read it when they arrive, not when
     * the request was made.
     */
    private SubscribeStyle144Contract.View view;

    public SubscribeStyle144Presenter(Context context) {
        this.context = context;
        this.model = SubscribeModelImpl.getInstance(context);
    }

    public void attachView(SubscribeStyle144Contract.View view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void getMyFollowedSubscribeList(int page, int pageSize) {
        model.getMyFollowedSubscribeList(TMSharedPUtil.getTMToken(context), page, pageSize, new RxNewsBaseCallBack<JsonObject>(context) {
            @Override
            protected void OnNext(Object tag, int code, String msg, JsonObject data) {
                if (view != null) {
                    view.stopRefresh();
                    // A reply code other than 200 is delivered as null, so the view must treat
                    // null as a failed load; for example, code 500 gives
                    // getMyFollowedSubscribeListSuccess(null).
                    view.getMyFollowedSubscribeListSuccess(code == 200 ? data : null);
                }
            }
        });
    }

    public void getChangeABatchSubscribeList() {
        model.getChangeABatchSubscribeList(TMSharedPUtil.getTMToken(context), new RxResultCallback<JsonObject>() {
            @Override
            public void onNext(Object tag, int code, String message, JsonObject response) {
                if (view != null) {
                    view.stopRefresh();
                    // Unlike the followed list, the whole answer is passed on whatever its code,
                    // so the view reads code and data itself.
                    view.getChangeABatchSubscribeSuccess(response);
                }
            }
        });
    }
}
