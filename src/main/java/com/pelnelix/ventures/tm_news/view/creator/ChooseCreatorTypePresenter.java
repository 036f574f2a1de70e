/*
 * Sends the creator type list request to NewsModelImpl with the caller's token, and the reply goes
 * to the callback the caller supplies.
 */
package com.pelnelix.ventures.tm_news.view.creator;

import android.content.Context;

import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;

/**
 * 选择创作者类型：向服务端取创作者类型（领域）列表
 */
public class ChooseCreatorTypePresenter {
    private final Context context;
    private ChooseCreatorTypeContract.View view;

    public ChooseCreatorTypePresenter(Context context) {
        this.context = context;
    }

    public void attachView(ChooseCreatorTypeContract.View view) {
        this.view = view;
    }

    public void getCreatorTypeList(String token, RxStringCallback callback) {
        NewsModelImpl.getInstance(context).getCreatorTypeList(token, callback);
    }
}
