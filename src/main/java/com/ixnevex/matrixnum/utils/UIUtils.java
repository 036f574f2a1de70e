/*
 * Network helpers that send count increments and browsing-history (footprint) records through the
 * shared Api service with RxJava. Every request runs on the io scheduler. incNum moves to the main
 * thread to show a toast, while the footprint calls only log their result. The footprint calls
 * read the stored user first and send nothing when there is none.
 */
package com.ixnevex.matrixnum.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixnevex.matrixnum.bean.BaseResult;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.matrixnum.ui.web.Star;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.devkit.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UIUtils {


    /**
     * kind 1 calls the information counter, and any other value calls the theme counter. type only
     * changes the log text. Results come back on the main thread because a toast is shown. The
     * returned Disposable lets the caller cancel the request, for example when its screen closes.
     */
    public static Disposable incNum(Context context, int extId, String id, int kind, int type) {
        Observable<BaseResult> recomposeObservable;
        if (kind == 1) {
            recomposeObservable = Api.getInstance().service.incInformationNum(ServerConfig.getUserId(context), extId, id);
        } else {
            recomposeObservable = Api.getInstance().service.incThemeInInformationNum(ServerConfig.getUserId(context), extId, id);
        }
        return recomposeObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResult -> {
                    // Shows showMsg when it is present and falls back to message when showMsg is
                    // null or empty.
                    if (!TextUtils.isEmpty(baseResult.showMsg)) {
                        UITools.toastShowLong(context, baseResult.showMsg);
                    } else {
                        UITools.toastShowLong(context, baseResult.message);
                    }
                    if (type == 1) {
                        LogUtils.d("TAG", "浏览量+1");
                    } else {
                        LogUtils.d("TAG", "转发量+1");
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Passes behaviorType 2, which addFootprint maps to source 1.
     */
    public static void addNewsFootprint(Star star, int type, Context context, int shareId, String title, String summary) {
        addFootprint(star, 2, type, context, shareId, title, summary);
    }

    private static void addFootprint(Star star, int behaviorType, int type, Context context, int shareId, String title, String summary) {
        TMUser user = TMSharedPUtil.getTMUser(context);
        if (null == user) {
            return;
        }
        // type 1 selects "fcinformation", and every other value selects "themeinformation".
        String classType = type == 1 ? "fcinformation" : "themeinformation";
        String extParam = new Gson().toJson(star);
        // behaviorType 1 maps to source 2 and any other value maps to 1, e.g. addNewsFootprint's 2
        // gives source 1.
        int source = behaviorType == 1 ? 2 : 1;
        // The item is serialized with Gson and sent as the extra parameter. Results are observed
        // on io because the only follow-up is a log line.
        Api.getInstance().service.addFootprint(shareId, user.getMember_id(), title, summary, null, classType, 1, extParam, source)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(result -> LogUtils.e("FootprintUtils", "msg : " + result.message),
                        throwable -> {
                            LogUtils.e("FootprintUtils", "观看历史失败");
                            throwable.printStackTrace();
                        });
    }

    public static void addExtUrlFootprint(Context context,int shareId, String classType, String jumpUrl) {
        TMUser user = TMSharedPUtil.getTMUser(context);
        if (null == user) {
            return;
        }
        // Also skips the request when the stored user has member id 0.
        if (user.getMember_id() == 0) {
            return;
        }
        Star star = new Star();
        star.h5url = jumpUrl;
        // extUrl 1 and the jump url are the only fields set on the item before it is serialized
        // into extParam.
        star.extUrl = 1;
        String extParam = new Gson().toJson(star);
        Api.getInstance().service.addFootprint(shareId, user.getMember_id(), null, null, null, classType, 1, extParam, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> LogUtils.e("FootprintUtils", "msg : " + result.message),
                        Throwable::printStackTrace);
    }
}
