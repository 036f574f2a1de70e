/*
 * Forwards user details and content events to the Tracker singleton, tagging every event with one
 * fixed module name and the item id as a string. NewsUtils.initModule calls Tracker.init before
 * setUser.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;
import android.text.TextUtils;

import com.ixnevex.tmkit.dev.track2.Tracker;
import com.ixnevex.tmkit.dev.track2.model.UserInfo;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

public class Track {

    private static final String MODULE_NAME = "资讯";

    public static void setUser(Context context) {
        // A null stored user leaves Tracker's user unchanged.
        TMUser tmUser = TMSharedPUtil.getTMUser(context);
        //设置用户
        if (tmUser != null) {
            UserInfo userInfo = new UserInfo();
            userInfo.email = tmUser.getEmail();
            userInfo.headPic = tmUser.getHead_pic();
            userInfo.mobile = tmUser.getMobile();
            userInfo.realName = tmUser.getMember_real_name();
            // Both tel and mobile take the mobile number.
            userInfo.tel = tmUser.getMobile();
            userInfo.userCode = String.valueOf(tmUser.getMember_id());
            userInfo.userName = tmUser.getMember_nickname();
            userInfo.deleted = String.valueOf(tmUser.getDeleted());
            // Sex is 1 only for the text 1; any other value, including null, maps to 2.
            userInfo.sex = TextUtils.equals(tmUser.getSex(), "1") ? 1 : 2;
            Tracker.getInstance().setUser(userInfo);
        }
    }

    /**
     * Each event passes the int id through String.valueOf, so 42 is sent as the text 42; the
     * trailing arguments are null except the nickname in showDetail and disDetail.
     */
    public static void collect(int id) {
        Tracker.getInstance().collect(MODULE_NAME, String.valueOf(id), null);
    }

    public static void disCollect(int id) {
        Tracker.getInstance().disCollect(MODULE_NAME, String.valueOf(id), null);
    }

    public static void showItem(int id) {
        Tracker.getInstance().showItem(MODULE_NAME, String.valueOf(id), null);
    }

    public static void showDetail(int id, String nickName) {
        Tracker.getInstance().showDetail(MODULE_NAME, String.valueOf(id), nickName);
    }

    public static void disDetail(int id, String nickName) {
        Tracker.getInstance().disDetail(MODULE_NAME, String.valueOf(id), nickName);
    }

    public static void share(int id) {
        Tracker.getInstance().share(MODULE_NAME, String.valueOf(id), null, null);
    }

    public static void senComment(int id) {
        Tracker.getInstance().addComment(MODULE_NAME, String.valueOf(id), null);
    }

    public static void like(int id) {
        Tracker.getInstance().like(MODULE_NAME, String.valueOf(id), null);
    }

    public static void disLike(int id) {
        Tracker.getInstance().disLike(MODULE_NAME, String.valueOf(id), null);
    }



}
