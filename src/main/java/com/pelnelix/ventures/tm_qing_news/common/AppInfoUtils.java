/*
 * Reads the app's own metadata from PackageManager: its label, version name and launcher icon,
 * both as a Drawable and as a Bitmap. It also decides whether list videos may autoplay. The label
 * and the icon Drawable are cached in static fields after the first successful lookup, so later
 * calls skip PackageManager. Every lookup catches its exceptions and returns null.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

public class AppInfoUtils {

    /**
     * Process-wide cache; empty until getAppName succeeds once.
     */
    private static String appName;//应用名称
    private static Drawable appBitmap;//应用图标

    public static String getAppName(Context context){
        // Only a non-empty name is cached, so a failed lookup is tried again on the next call.
        if (!TextUtils.isEmpty(appName)){
            return appName;
        }
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // When the label is a literal string rather than a resource, labelRes is 0, getString
            // throws, and the catch returns null.
            int labelRes = info.applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);
            return appName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 获取应用版本信息
     *
     * @param context
     * @return
     */
    public static String getAppVersion(Context context) {
        // Not cached; each call queries PackageManager again.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Drawable getAppBitmap(Context context){
        // Every caller after the first receives the same Drawable instance.
        if (appBitmap!=null){
            return appBitmap;
        }
        try {
            Context applicationContext = context.getApplicationContext();
            PackageManager pkManager = applicationContext.getPackageManager();
            ApplicationInfo applicationInfo = pkManager.getApplicationInfo(context.getPackageName(), 0);
            appBitmap = applicationInfo.loadIcon(pkManager);

            return appBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取 Application Icon bitmap 位图
     *
     * @param context
     * @return bitmap，获取失败时为null
     */
    public static Bitmap getBitmap(Context context) {

        if (context == null) return null;

        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            Drawable Icon = packageManager.getApplicationIcon(context.getApplicationContext().getPackageName());

            // Below API 26 the icon is assumed to be a BitmapDrawable; any other type throws
            // ClassCastException, which the catch turns into null.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                BitmapDrawable bd = (BitmapDrawable) Icon;
                return bd.getBitmap();
            }

            //判断图标类型，如果是 BitmapDrawable 则 直接转换
            if (Icon instanceof BitmapDrawable) {
                BitmapDrawable bd = (BitmapDrawable) Icon;
                return bd.getBitmap();
            } else if (Icon instanceof AdaptiveIconDrawable) { //否则如果是自适应图标，则需要进行处理
                AdaptiveIconDrawable adaptiveIcon = (AdaptiveIconDrawable) Icon;
                // An adaptive icon has no backing bitmap, so it is drawn at its intrinsic size
                // onto a new ARGB_8888 bitmap; each call allocates a fresh one.
                Bitmap bitmap = Bitmap.createBitmap(adaptiveIcon.getIntrinsicWidth(), adaptiveIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                adaptiveIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                adaptiveIcon.draw(canvas);
                return bitmap; //adaptiveIcon 转 bitmap
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Also reached on API 26+ when the icon is neither bitmap-based nor adaptive.
        return null;
    }

    /**
     * Returns true only when the active network is Wi-Fi and the stored autoplay preference is on;
     * a null context, a missing service or no active network all give false.
     */
    public static boolean getVideoAutoPlay(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI && TMSharedPUtil.getTMListVideoAutoPlay(context)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
