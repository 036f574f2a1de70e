/*
 * Turns a list item into an intent for MatrixH5Activity, carrying the resolved URL, title,
 * thumbnail and id as extras.
 */
package com.ixnevex.matrixnum.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.ui.web.MatrixH5Activity;

/** Opens a list item's page. */
public class JumpUtils {

    /**
     * Opens the item's page (its url, else its external url; a relative url is taken on the
     * server) in the matrix H5 screen with its title, picture and content id. An item with
     * neither url opens nothing.
     */
    public static void Jump2Details(Context context, Matrixlist item) {
        if (context == null || item == null) {
            return;
        }
        // url wins over extUrl; extUrl is used only when url is null or empty.
        String url = !TextUtils.isEmpty(item.url) ? item.url : item.extUrl;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // For example "/a/1.html" becomes VERSION_URL + "a/1.html"; an address with "://" is left
        // as it is.
        if (!url.contains("://")) {
            url = ServerConfig.VERSION_URL + (url.startsWith("/") ? url.substring(1) : url);
        }
        Intent intent = new Intent(context, MatrixH5Activity.class);
        intent.putExtra("LOAD_URL", url);
        intent.putExtra("TITLE", item.title);
        intent.putExtra("THUMBNAIL", item.thumbnail);
        intent.putExtra("INFO_ID", item.id);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
