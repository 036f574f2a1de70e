/*
 * Asks the ConnectivityManager for the active network and reports true only when one exists and is
 * connected; a missing manager or no active network gives false, never null.
 */
package com.pelnelix.ventures.tm_news.widget.status;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a network connection (a failed load then says "try again" rather than
 * "no network").
 */
public class NetworkUtil {

    public static Boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
