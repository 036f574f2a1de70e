/*
 * Static wrappers around follow, unfollow, complaint, view-count and delete requests. Each request
 * runs on an IO thread and its results arrive on the main thread. The follow helpers report
 * through one of two callback interfaces: FollowMatrixCallBack for `matrixFollowState`, and
 * FollowCallBack for `followOrCancel` and the two calls it dispatches to. A network error becomes
 * `onFail` with a fixed message. A successful delete posts an EventRefresh on the default EventBus
 * so that its subscribers can reload.
 */
package com.ixnevex.matrixnum.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.event.EventRefresh;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.matrixnum.network.Api2;
import com.pelnelix.ventures.devkit.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class FollowUtils {
    /**
     * isfollow 0 follows and any other value cancels. Both paths report success only for code 200,
     * the follow path preferring showMsg. Callbacks run on the main thread, so they may touch views.
     */
    public static void matrixFollowState(int id, int followState, int isfollow, FollowMatrixCallBack back) {
        if (isfollow == 0) {
            Api.getInstance().service.followMatrix(id, followState).subscribeOn(Schedulers.io())                      //在子线程中执行
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bean -> {
                        // Any code other than 200 is a failure even when the request itself
                        // succeeded.
                        if (bean.code != 200) {
                            back.onFail(bean.message);
                        } else if (!TextUtils.isEmpty(bean.showMsg)) {
                            back.onSucc(bean.showMsg);
                        } else {
                            back.onSucc(bean.message);
                        }
                    }, (Throwable e) -> {
                        // The callback runs before the stack trace is printed, so the UI hears of
                        // the failure first.
                        back.onFail("操作失败");
                        e.printStackTrace();
                    });
        } else {
            Api.getInstance().service.cancelFollowMatrix(id, followState).subscribeOn(Schedulers.io())                      //在子线程中执行
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bean -> {
                        if (bean.code == 200) {
                            back.onSucc(bean.message);
                        } else {
                            back.onFail(bean.message);
                        }
                    }, (Throwable e) -> {
                        back.onFail("操作失败");
                        e.printStackTrace();
                    });
        }
    }


    public static void followOrCancel(int id, int followState, int isfollow, FollowCallBack followCallBack) {
        // Here only 1 means cancel, whereas `matrixFollowState` cancels on anything other than 0.
        // For example, `isfollow` = 2 follows here but cancels there.
        if (isfollow == 1) {
            cancelFollowMatrix(id, followState, followCallBack);
        } else {
            followMatrix(id, followState, followCallBack);
        }
    }

    /**
     * 关注矩阵
     */
    public static void followMatrix(int id, int followState, final FollowCallBack followCallBack) {
        // Uses the same request and code-200 rule as `matrixFollowState`'s follow path.
        Api.getInstance().service.followMatrix(id, followState).subscribeOn(Schedulers.io())                      //在子线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (bean.code != 200) {
                        followCallBack.onFail(bean.message);
                    } else if (!TextUtils.isEmpty(bean.showMsg)) {
                        // FollowCallBack's matrix argument is always null from these helpers, so
                        // callers must keep their own reference to the item.
                        followCallBack.onSucc(null, bean.showMsg);
                    } else {
                        followCallBack.onSucc(null, bean.message);
                    }
                }, (Throwable e) -> {
                    followCallBack.onFail("操作失败");
                    e.printStackTrace();
                });
    }


    /**
     * 取消关注矩阵
     */
    public static void cancelFollowMatrix(int id, int followState, final FollowCallBack followCallBack) {
        Api.getInstance().service.cancelFollowMatrix(id, followState).subscribeOn(Schedulers.io())                      //在子线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                            // Unlike a follow, a cancel reports `message` only and never
                            // `showMsg`.
                            if (bean.code == 200) {
                                followCallBack.onSucc(null,bean.message);
                            } else {
                                followCallBack.onFail(bean.message);
                            }
                        }
                        , (Throwable e) -> {
                            followCallBack.onFail("操作失败");
                            e.printStackTrace();
                        });
    }




    //内容举报
    public static void addComplaint(Context context,int communityId,int orgId,int type,int targetId,String content) {
        // The server's message is toasted whatever code it carries. A request error is only
        // printed, so the user sees nothing in that case.
        Api.getInstance().service.addComplaint(communityId,orgId,type,targetId,content).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    Toast.makeText(context, bean.message, Toast.LENGTH_SHORT).show();
                }, (Throwable e) -> {
                    e.printStackTrace();
                });
    }


    //跟新内容点击量
    public static void addContentScan(int contentId, int type) {
        // The response body is ignored apart from a log line; the call only bumps the count on the
        // server.
        Api.getInstance().service.addContentScan(contentId, type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    LogUtils.i("info", "===更新内容浏览量=");
                }, (Throwable e) -> {
                    e.printStackTrace();
                });

    }

    //删除内容
    public static void deletContent(Context context, int contentId, int type, int user_id) {
        // Type 6 goes through Api2 with `ServerConfig.VERSION_URL` and the arguments ordered user
        // then content. Every other type uses Api with content, type, user.
        if (type == 6) {
            Api2.getService().deleteLive(ServerConfig.VERSION_URL, user_id, contentId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bean -> {
                        // The refresh event is posted on any response, without checking its code.
                        EventBus.getDefault().post(new EventRefresh());
                    }, Throwable::printStackTrace);
        } else {
            Api.getInstance().service.deletContent(contentId, type, user_id).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bean -> {
                        EventBus.getDefault().post(new EventRefresh());
                    }, (Throwable e) -> {
                        // Only this path shows the error to the user; the type-6 path just prints
                        // it.
                        UITools.toastShowLong(context, e.getMessage());
                        e.printStackTrace();
                    });
        }
    }





    /**
     * Used by `matrixFollowState`; both methods receive text ready to show.
     */
    public interface FollowMatrixCallBack {
        void onSucc(String msg);

        void onFail(String msg);
    }

    /**
     * Used by `followOrCancel`, `followMatrix` and `cancelFollowMatrix`.
     */
    public interface FollowCallBack {
        void onSucc(Matrixlist matrix,String msg);
        void onFail(String msg);
    }



}
