package com.pelbelio.news.mobile.live_xm.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.AgentWebUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.pelnelix.ventures.devkit.network.TmHostNameVerifier;
import com.pelnelix.ventures.inf.SSLHelper;

import java.io.InputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * 用于处理腾讯webview客户端回调
 */
public class TencentWebClient extends WebViewClient {

    private Activity mContext;

    public static final String WEBCHAT_PAY_SCHEME = "weixin://wap/pay?";
    public static final String ALIPAYS_SCHEME = "alipays://";
    /**
     * Held as Object because it is built by reflection on the first http(s) navigation and then
     * reused.
     */
    private Object mPayTask;

    public TencentWebClient(Activity context) {
        mContext = context;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // With needSSL off, or after any exception below, the default X5 loading is used. A plain
        // http URL makes the cast to HttpsURLConnection throw, and that is caught the same way.
        if (SSLHelper.needSSL) {
            try {
                HttpsURLConnection httpsURLConnection = (HttpsURLConnection) new URL(request.getUrl().toString()).openConnection();
                httpsURLConnection.setSSLSocketFactory(SSLHelper.getSSLSocketFactory(view.getContext()));
                httpsURLConnection.setHostnameVerifier(new TmHostNameVerifier());
                InputStream inputStream = httpsURLConnection.getInputStream();
                String contentType = httpsURLConnection.getContentType();
                String contentEncoding = httpsURLConnection.getContentEncoding();
                // A response is built only when the server reports a content type. A value like
                // "text/html; charset=utf-8" is cut to "text/html" because WebResourceResponse
                // takes the MIME type separately. With no content type the request falls back to
                // super.
                if (contentType != null) {
                    if (contentType.contains(";")) {
                        contentType = contentType.split(";")[0].trim();
                    }
                    WebResourceResponse resourceResponse = new WebResourceResponse(contentType, contentEncoding, inputStream);
                    return resourceResponse;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, WebResourceRequest request) {
        String url = request.getUrl().toString();
        // Returning true stops the WebView from loading the URL itself. For http(s) URLs the
        // Alipay interceptor's answer is returned, so an ordinary page gets false and loads
        // normally.
        if (url.startsWith("http://") || url.startsWith("https://")) { //如果是http|https开始
            return isAlipay(webView, url);
        } else if (url.startsWith(WEBCHAT_PAY_SCHEME)) { //微信支付 拦截url
            startActivity(url);
            return true;
        } else if (url.startsWith(ALIPAYS_SCHEME)) { //支付宝拦截url
            if (lookup(url)) {
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(webView, request);
    }

    /**
     * The String-URL overload repeats the request-based branches above, so any change to the order
     * belongs in both.
     */
    @Override
    public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) { //如果是http|https开始
            return isAlipay(webView, url);
        } else if (url.startsWith(WEBCHAT_PAY_SCHEME)) { //微信支付 拦截url
            startActivity(url);
            return true;
        } else if (url.startsWith(ALIPAYS_SCHEME)) { //支付宝拦截url
            if (lookup(url)) {
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }



    /**
     * 支付宝h5支付
     */
    private boolean isAlipay(final WebView webView, String url) {
        // Any Throwable here, including the SDK class being absent at runtime, is reported as not
        // intercepted, so the page still loads.
        try {
            if (mPayTask == null) {
                mPayTask = Class.forName("com.alipay.sdk.app.PayTask").getConstructor(Activity.class).newInstance(mContext);
            }

            // When the SDK finishes an H5 payment it calls back with a return URL, which is loaded
            // into the same WebView. The load goes through runInUiThread because WebView calls
            // belong on the UI thread. An empty return URL leaves the page as it is.
            final boolean isIntercepted = ((PayTask) mPayTask).payInterceptorWithUrl(url, true, new H5PayCallback() {
                @Override
                public void onPayResult(final H5PayResultModel result) {

                    final String url = result.getReturnUrl();
                    if (!TextUtils.isEmpty(url))
                        AgentWebUtils
                                .runInUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        webView.loadUrl(url);
                                    }
                                });
                }
            });

            if (isIntercepted) {
                Log.d("info","alipay-isIntercepted:"+isIntercepted+"  url:"+url);
            }

            return isIntercepted;
        } catch (Throwable ignored) {
            if (AgentWebConfig.DEBUG) {
                ignored.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Opens the URL with ACTION_VIEW. If no app can take it, the exception is only printed, and
     * the caller still returns true.
     */
    private void startActivity(String url) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            mContext.startActivity(intent);
        } catch (Exception e) {//预防没有安装
            e.printStackTrace();
        }
    }

    private boolean lookup(String url) {
        try {
            PackageManager pm = mContext.getPackageManager();
            Intent intent;
            // URI_INTENT_SCHEME parses intent: strings as well as plain schemes. Adding
            // CATEGORY_BROWSABLE and clearing the component and selector means only browsable
            // activities matching the data can receive it, not a target named inside the URL.
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            // A null result means nothing can open the URL, so false is returned and no activity
            // is started.
            ResolveInfo info = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (info != null) {
                mContext.startActivity(intent);
                return true;
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
        return false;
    }
}
