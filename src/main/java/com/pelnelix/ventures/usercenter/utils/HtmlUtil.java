/*
 * Helpers for in-app web content. getResultHtml wraps body HTML in a page that applies the user's
 * chosen asset font, and getCancellation picks a bundled cancellation page according to that font.
 * clearWebViewCache removes cookies, clears the WebView cache and deletes files under the
 * app_webview directory through the recursive clearCacheFolder.
 */
package com.pelnelix.ventures.usercenter.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebView;
import com.pelnelix.ventures.tools.TMFontUtil;

import java.io.File;

public class HtmlUtil {

    public static String getResultHtml(Context context, String contentHtml) {
        String ttf = TMFontUtil.getInstance().getTypeFaceGlobalName(context);
        // With no global font set, the content is returned unchanged and no viewport or style
        // wrapper is added.
        if (!TextUtils.isEmpty(ttf)) {

            String html =
                    "<html><meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\"/><head><style type=\"text/css\">@font-face {\n" +
                            "    font-family: MyFont;\n" +
                            "    src: url(\"file:///android_asset/" + ttf + "\")" +
                            "}" +
                            "* {\n" +
                            "    font-family: MyFont !important;\n" +
                            "    font-size: medium;\n" +
                            "    text-align: justify;" +
                            "}" +
                            "</style></head><body>tmContentHtml</body></html>";
            // The placeholder is replaced by the content, so the content must not itself contain
            // the placeholder text if it is to be left alone.
            return html.replace("tmContentHtml", contentHtml);
        }
        return contentHtml;
    }


    public static String getCancellation(Context context) {
        String ttf = TMFontUtil.getInstance().getTypeFaceGlobalName(context);
        String cancellationUrl;
        if (!TextUtils.isEmpty(ttf)) {
            // Any font other than Songti_bo.ttc uses the generic font page; with no font set, the
            // plain page is used.
            if ("Songti_bo.ttc".equals(ttf)) {
                cancellationUrl = "file:///android_asset/cancellation_font_bo.html";
            } else {
                cancellationUrl = "file:///android_asset/cancellation_font.html";
            }
        } else {
            cancellationUrl = "file:///android_asset/cancellation.html";
        }
        return cancellationUrl;
    }

    public static void clearWebViewCache(Context context) {
        try {
            //清理Cookie
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                CookieManager.getInstance().removeSessionCookies(aBoolean -> {
                });
                CookieManager.getInstance().removeAllCookies(aBoolean -> {
                });
                CookieManager.getInstance().flush();
            } else {
                CookieSyncManager.createInstance(context);
                CookieManager.getInstance().removeAllCookie();
                CookieSyncManager.getInstance().sync();
            }

            // WebView 缓存文件
            WebView webView = new WebView(context);
            webView.clearCache(true);
            // The app_webview directory sits beside the cache directory, under the parent of
            // getCacheDir().
            File appCacheDir = new File(context.getCacheDir().getParent() + "/app_webview");
            // The current time is the cutoff, so every file last modified before this call is a
            // deletion candidate.
            clearCacheFolder(appCacheDir, System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * numDays is a cutoff in epoch milliseconds, not a count of days; the method returns how many
     * entries were actually deleted, including those inside subdirectories.
     */
    private static int clearCacheFolder(File dir, long numDays) {
        int deletedFiles = 0;
        if (dir != null && dir.isDirectory()) {
            try {
                // A null listing throws here and is caught below, and the method then returns the
                // count so far.
                for (File child : dir.listFiles()) {
                    if (child.isDirectory()) {
                        // Subdirectories are emptied first, so the directory's own delete below
                        // can succeed; delete returns false on a non-empty directory.
                        deletedFiles += clearCacheFolder(child, numDays);
                    }
                    if (child.lastModified() < numDays) {
                        if (child.delete()) {
                            deletedFiles++;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deletedFiles;
    }
}
