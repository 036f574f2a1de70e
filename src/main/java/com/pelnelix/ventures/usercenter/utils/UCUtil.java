/*
 * Checks the stored session and opens the login screen through an implicit action limited to this
 * app's package.
 */
package com.pelnelix.ventures.usercenter.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

/**
 * Login helpers of the user center.
 */
public class UCUtil {

    private UCUtil() {
    }

    /** Logged in: a stored user with a member code and a token. */
    public static boolean isLogin(Context context) {
        TMUser user = TMSharedPUtil.getTMUser(context);
        // This is stricter than a token check alone, such as the one in LoginStateUtil: the stored
        // user must also carry a non-empty member code.
        return user != null && !TextUtils.isEmpty(user.getMember_code())
                && !TextUtils.isEmpty(TMSharedPUtil.getTMToken(context));
    }

    /** Opens the login screen ("<package>.usercenter.login"). */
    public static void goToLogin(Context context) {
        Intent intent = new Intent(context.getPackageName() + ".usercenter.login");
        intent.setPackage(context.getPackageName());
        // Starting an activity from a context that is not an Activity, such as an application or
        // service context, needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
