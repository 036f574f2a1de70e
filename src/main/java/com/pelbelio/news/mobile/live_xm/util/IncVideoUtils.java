/*
 * Asks the server to raise a video's view count for the current user, with the network call on the
 * io scheduler and callbacks on the main thread. The subscription's Disposable is returned so the
 * caller can cancel it, for example when its screen closes. Success only writes a debug log line,
 * and a failure prints its stack trace.
 */
package com.pelbelio.news.mobile.live_xm.util;

import android.content.Context;

import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.pojo.BaseResult;
import com.pelnelix.ventures.devkit.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class IncVideoUtils {

    /**
     * The user id comes from ServerConfig.getUserId on each call, and type is passed to the
     * service unchanged.
     */
    public static Disposable incVideoScan(Context mContext, int id, String type) {
        return Api.getInstance()
                .service
                .incVideoNum(ServerConfig.getUserId(mContext), id,  type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult>() {
                    @Override
                    public void accept(BaseResult baseResult) {
                        LogUtils.d("info", "====增加浏览量===");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }
}
