/* Stand-in for AgentWeb 4.x (not served): exposes the WebView's settings. */
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class AgentWebSettings {

    private final WebView mWebView;

    AgentWebSettings(WebView webView) {
        mWebView = webView;
    }

    public WebSettings getWebSettings() {
        return mWebView.getSettings();
    }
}
