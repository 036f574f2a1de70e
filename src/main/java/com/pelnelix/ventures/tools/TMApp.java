/*
 * Treats the user as logged in exactly when a non-empty token is stored. When asked, it opens the
 * login screen through an implicit intent limited to this app's package.
 */
package com.pelnelix.ventures.tools;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

/**
 * App-level session helper (not the Application): whether a user is signed in, optionally sending
 * the user to the login screen ("<package>.usercenter.login") when not.
 */
public class TMApp {

    public static boolean isLogin(Context context) {
        return isLogin(context, false);
    }

    public static boolean isLogin(Context context, boolean goLogin) {
        if (context == null) {
            // With no context the token cannot be read, so the user counts as logged out and no
            // login screen is opened.
            return false;
        }
        if (!TextUtils.isEmpty(TMSharedPUtil.getTMToken(context))) {
            return true;
        }
        if (goLogin) {
            Intent intent = new Intent(context.getPackageName() + ".usercenter.login");
            // setPackage keeps the action from resolving to any other app's activity.
            intent.setPackage(context.getPackageName());
            if (!(context instanceof android.app.Activity)) {
                // Starting an activity from a context that is not an Activity, such as the
                // application, needs NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        // Returns false even when the login screen was opened, because the user is not logged in
        // yet.
        return false;
    }
}
