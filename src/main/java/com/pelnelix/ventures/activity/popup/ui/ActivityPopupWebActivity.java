/*
 * Shows a URL in a WebView with JavaScript and DOM storage on; start() passes the URL and title as
 * intent extras. The title from the intent is shown at once, and each loaded page's own title
 * replaces it only when that extra was null or empty.
 */
package com.pelnelix.ventures.activity.popup.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.pelnelix.ventures.R;
import com.pelnelix.ventures.base.TMActivity;

/**
 * The web page of an H5 activity popup: the popup's title in the title bar (the page's own title
 * when the popup has none) and the page in a WebView. Back goes back in the page's history first.
 */
public class ActivityPopupWebActivity extends TMActivity {

    private static final String KEY_URL = "url";
    private static final String KEY_TITLE = "title";

    private WebView webView;
    private String title;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, ActivityPopupWebActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        // startActivity from a non-Activity context, such as an application context, fails without
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_popup_web);
        title = getIntent().getStringExtra(KEY_TITLE);
        // A missing title extra shows as an empty title until a page reports its own.
        setPageTitle(title == null ? "" : title);
        webView = findViewById(R.id.wv_activity_popup_web);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Without a WebViewClient, clicked links would be handed to an external browser instead of
        // loading in this view.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // Checks the intent title, not the shown one. A page title therefore never
                // overrides a given title, but keeps updating on each navigation when none was
                // given.
                if (TextUtils.isEmpty(title)) {
                    setPageTitle(pageTitle);
                }
            }
        });
        String url = getIntent().getStringExtra(KEY_URL);
        // A null or empty URL leaves the page blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Walks back through the page history before leaving; with no history left, the activity
        // finishes as usual.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Releases the WebView's resources when the activity ends.
            webView.destroy();
        }
        super.onDestroy();
    }
}
