/*
 * Records a viewing footprint for the stored user on the server. The two public entry points fix
 * the app id to "videoa01" or "fcvideo" and delegate to addFootprint. addFootprint puts the id
 * into a Star's liveId or videoId, serialises it as JSON, and sends it with the other fields on
 * the io scheduler. Nothing is sent when no user is stored.
 */
package com.pelbelio.news.mobile.live_xm.util;

import android.content.Context;

import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.pojo.BaseResult;
import com.pelbelio.news.mobile.live_xm.pojo.Star;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class FootprintUtils {

    public static void addLiveFootprint(Context mContext, int id, String text, String content, String thumb) {
        addFootprint("videoa01", mContext, id, text, content, thumb);
    }

    public static void addFcvideoFootprint(Context mContext, int id, String text, String content, String thumb) {
        addFootprint("fcvideo", mContext, id, text, content, thumb);
    }

    private static void addFootprint(String appId, Context mContext, int id, String text, String content, String thumb) {
        //得到当前用户
        TMUser user = TMSharedPUtil.getTMUser(mContext);
        if (user == null) return;

        // s stays null for any other app id, but only the two public methods call this, each with
        // a matching id.
        String s = null;
        if ("videoa01".equals(appId)) {
            Star star = new Star();
            star.liveId = id;
            s = JsonUtils.toJson(star);
        } else if ("fcvideo".equals(appId)) {
            Star star = new Star();
            star.videoId = id;
            s = JsonUtils.toJson(star);
        }

        //增加足迹
        Api.getInstance().service.addFootprint(id, user.getMember_id(), text, content, thumb, appId, 1, s, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult>() {
                    // The success result is ignored and the returned Disposable is not kept, so
                    // callers cannot cancel or observe the request.
                    @Override
                    public void accept(BaseResult baseResult) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failure is only printed, and the caller is never told about it.
                        throwable.printStackTrace();
                    }
                });
    }
}
