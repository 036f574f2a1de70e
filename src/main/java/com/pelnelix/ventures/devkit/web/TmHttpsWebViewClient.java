/*
 * Cancels every load whose certificate the WebView reports as failing, so such pages are never
 * shown. All other loading keeps WebViewClient's default behaviour.
 */
package com.pelnelix.ventures.devkit.web;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The WebViewClient of the app's web pages. Pages load in the WebView itself; a page whose https
 * certificate fails the platform's check is not shown (the load is cancelled, as the app's own
 * connections refuse such hosts too).
 */
public class TmHttpsWebViewClient extends WebViewClient {

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
