/*
 * Builds an intent for the app's own web container and starts it. The page address is passed
 * twice: as a plain url extra and inside a JSON param string.
 */
package com.pelnelix.ventures.usercenter.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.usercenter.config.TMUCConstant;

/**
 * Opens pages of the user center in the app's web container.
 */
public class JumpUtil {

    private JumpUtil() {
    }

    /** Opens url in the web container with the new JS bridge (type 2). */
    public static void gotoNewJS(Context context, String url) {
        Intent intent = new Intent(context.getPackageName() + TMUCConstant.WEB_CONTAINER);
        // Limiting the intent to this app's package keeps the custom action from resolving to
        // another app.
        intent.setPackage(context.getPackageName());
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putInt("type", 2);
        bundle.putBoolean("is_force_new_js", true);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("urlStr", url);
        // The param extra is a JSON text of the form {"urlStr": url}, written by the shared Gson
        // instance.
        bundle.putString("param", GsonUtil.gson.toJson(jsonObject));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
