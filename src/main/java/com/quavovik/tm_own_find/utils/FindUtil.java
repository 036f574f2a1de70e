/*
 * Provides the discover page's screen helpers: the status-bar height, and jump, which turns a
 * clicked item into an implicit-intent launch of the app's web container. jump picks the address
 * by jump_type and flattens the item's key/value params into one JSON string. Its boolean tells
 * whether an activity was actually started.
 */
package com.quavovik.tm_own_find.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.quavovik.tm_own_find.config.TMUCConstant;
import com.quavovik.tm_own_find.server.bean.AdvancedStyleData;

import java.util.List;

/**
 * Screen helpers of the discover page.
 */
public class FindUtil {

    private static final String TAG = "FindUtil";

    /** jump_type: no jump. */
    public static final int JUMP_NONE = 0;
    /** jump_type: a native component, android_url opened by the web container as type 1. */
    public static final int JUMP_NATIVE = 2;

    private FindUtil() {
    }

    /** Height of the status bar in px, 0 when the platform has none. */
    public static int getStatusHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Opens what a discover item points to through the app's web container (implicit action
     * "<package>.web.container"): jump_type 2 sends android_url as type 1, any other jump_type
     * but 0 sends jump_url (a path is resolved against the server by CommonUtil.transferUrl) as
     * type 2. The item's params go as a JSON object in "param", the item's text as "model_name".
     * Returns false when there is nothing to open.
     */
    public static boolean jump(Context context, AdvancedStyleData.DataBean item) {
        if (context == null || item == null || item.getJump_type() == JUMP_NONE) {
            return false;
        }
        boolean isNative = item.getJump_type() == JUMP_NATIVE;
        // A native jump with an empty android_url returns false without falling back to jump_url.
        // For other types, a path such as "/page" becomes BASE_URL plus "/page".
        String url = isNative ? item.getAndroid_url() : CommonUtil.transferUrl(item.getJump_url());
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        JsonObject param = new JsonObject();
        List<AdvancedStyleData.DataBean.ParamsBean> params = item.getParams();
        if (params != null) {
            for (AdvancedStyleData.DataBean.ParamsBean p : params) {
                // Pairs with an empty key or value are dropped; a repeated key is overwritten, so
                // the last pair wins.
                if (!TextUtils.isEmpty(p.getKey()) && !TextUtils.isEmpty(p.getValue())) {
                    param.addProperty(p.getKey(), p.getValue());
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("model_name", item.getText());
        bundle.putString("url", url);
        bundle.putString("param", param.toString());
        bundle.putInt("type", isNative ? 1 : 2);
        Intent intent = new Intent(context.getPackageName() + TMUCConstant.WEB_CONTAINER);
        intent.putExtras(bundle);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            // A missing web container is logged and reported as false rather than thrown into the
            // click handler.
            Log.w(TAG, "no web container for " + url, e);
            return false;
        }
    }
}
