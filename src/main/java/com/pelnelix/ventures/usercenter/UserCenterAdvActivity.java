/*
 * Shows one web page full screen, taking the title and the address from the launch intent's
 * extras. Because a WebViewClient is set, links clicked in the page load inside the same WebView.
 */
package com.pelnelix.ventures.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnelix.ventures.usercenter.base.UCBaseActivity;

/**
 * An ad of the member page as a web page: extras launchAdvertisingLinksAndroid (url) and
 * launchAdvertisingTitleAndroid (title).
 */
public class UserCenterAdvActivity extends UCBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uc_web);
        String title = getIntent().getStringExtra("launchAdvertisingTitleAndroid");
        // A missing title becomes an empty string, so setPageTitle is never given null.
        setPageTitle(TextUtils.isEmpty(title) ? "" : title);
        WebView webView = findViewById(R.id.uc_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("launchAdvertisingLinksAndroid");
        // Without a url the WebView stays blank and nothing is loaded.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
