/* Stand-in for AgentWeb 4.x (not served): the client used when the app sets none. Loads http(s)
 * in the WebView and hands other schemes (tel:, intent:, app schemes) to the system, asking first
 * when the way is ASK. */
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class DefaultWebClient extends WebViewClient {

    public enum OpenOtherPageWays {
        /** Opens other apps directly. */
        DERECT,
        /** Asks the user before opening another app. */
        ASK,
        /** Never opens other apps. */
        DISALLOW
    }

    private final Activity mActivity;
    private final OpenOtherPageWays mWays;
    private final boolean mInterceptUnknownUrl;

    DefaultWebClient(Activity activity, OpenOtherPageWays ways, boolean interceptUnknownUrl) {
        mActivity = activity;
        mWays = ways == null ? OpenOtherPageWays.ASK : ways;
        mInterceptUnknownUrl = interceptUnknownUrl;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")
                || url.startsWith("file:") || url.startsWith("about:") || url.startsWith("data:")
                || url.startsWith("javascript:")) {
            return false;
        }
        final Intent intent;
        try {
            intent = url.startsWith("intent:") ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } catch (Exception e) {
            return mInterceptUnknownUrl;
        }
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        if (mActivity == null || mWays == OpenOtherPageWays.DISALLOW
                || intent.resolveActivity(mActivity.getPackageManager()) == null) {
            return mInterceptUnknownUrl;
        }
        if (mWays == OpenOtherPageWays.DERECT) {
            startSafely(intent);
        } else {
            new AlertDialog.Builder(mActivity)
                    .setMessage("Open this link in another app?")
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startSafely(intent);
                        }
                    })
                    .show();
        }
        return true;
    }

    private void startSafely(Intent intent) {
        try {
            mActivity.startActivity(intent);
        } catch (Exception e) {
            if (AgentWebConfig.DEBUG) {
                e.printStackTrace();
            }
        }
    }
}
