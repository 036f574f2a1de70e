/*
 * Loads the address from the paramStr extra in a WebView with JavaScript on, and titles the screen
 * with each loaded page's title.
 */
package com.pelnelix.ventures.usercenter.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnelix.ventures.usercenter.R;
import com.pelnelix.ventures.usercenter.base.UCBaseActivity;

/**
 * A collected or viewed web entry: loads the url of the "paramStr" extra.
 */
public class PcUserCollectionWebActivity extends UCBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uc_web);
        WebView webView = findViewById(R.id.uc_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to a browser. onPageFinished runs for every finished page, so the title follows
        // navigation.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                setPageTitle(view.getTitle());
            }
        });
        String url = getIntent().getStringExtra("paramStr");
        // A missing or empty extra leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
