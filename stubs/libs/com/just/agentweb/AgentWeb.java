/* Stand-in for AgentWeb 4.x (not served): creates an android.webkit.WebView inside the given
 * parent, sets the clients and JavaScript-friendly settings, and exposes the helpers the app uses. */
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {

    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    private final WebView mWebView;
    private final FrameLayout mParentLayout;
    private final IUrlLoader mUrlLoader;
    private final JsAccessEntrace mJsAccessEntrace;
    private final JsInterfaceHolder mJsInterfaceHolder;
    private final AgentWebSettings mAgentWebSettings;
    private final WebLifeCycle mWebLifeCycle;

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(androidx.fragment.app.Fragment fragment) {
        return new AgentBuilder(fragment.requireActivity());
    }

    @SuppressLint("SetJavaScriptEnabled")
    private AgentWeb(AgentBuilder builder) {
        Activity activity = builder.activity;
        mWebView = new WebView(activity);
        mParentLayout = new FrameLayout(activity);
        mParentLayout.addView(mWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        android.webkit.WebChromeClient chromeClient = builder.chromeClient;
        if (builder.useIndicator) {
            ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(100);
            bar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#1aad19")));
            bar.setVisibility(View.GONE);
            int height = (int) (3 * activity.getResources().getDisplayMetrics().density);
            mParentLayout.addView(bar, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
            if (chromeClient == null) {
                chromeClient = new WebChromeClient();
            }
            if (chromeClient instanceof WebChromeClient) {
                ((WebChromeClient) chromeClient).indicator = bar;
            }
        }
        if (chromeClient != null) {
            mWebView.setWebChromeClient(chromeClient);
        }
        WebViewClient client = builder.webViewClient;
        if (client == null) {
            client = new DefaultWebClient(activity, builder.openOtherPageWays, builder.interceptUnknownUrl);
        }
        mWebView.setWebViewClient(client);

        if (builder.parent != null) {
            ViewGroup.LayoutParams lp = builder.layoutParams != null ? builder.layoutParams
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            builder.parent.addView(mParentLayout, lp);
        }

        mUrlLoader = new IUrlLoader() {
            @Override
            public void loadUrl(final String url) {
                AgentWebUtils.runInUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(url);
                    }
                });
            }
        };
        mJsAccessEntrace = new JsAccessEntrace(mWebView);
        mJsInterfaceHolder = new JsInterfaceHolder(mWebView);
        mAgentWebSettings = new AgentWebSettings(mWebView);
        mWebLifeCycle = new WebLifeCycle(mWebView);
    }

    /** Goes back in the WebView history; returns false when there is nothing to go back to. */
    public boolean back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public WebCreator getWebCreator() {
        return new WebCreator() {
            @Override
            public WebView getWebView() {
                return mWebView;
            }

            @Override
            public FrameLayout getWebParentLayout() {
                return mParentLayout;
            }
        };
    }

    public IUrlLoader getUrlLoader() {
        return mUrlLoader;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return mJsAccessEntrace;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return mJsInterfaceHolder;
    }

    public AgentWebSettings getAgentWebSettings() {
        return mAgentWebSettings;
    }

    public WebLifeCycle getWebLifeCycle() {
        return mWebLifeCycle;
    }

    /** One builder for the whole chain: parent, indicator, clients, policies. */
    public static class AgentBuilder {
        final Activity activity;
        ViewGroup parent;
        ViewGroup.LayoutParams layoutParams;
        boolean useIndicator;
        WebViewClient webViewClient;
        android.webkit.WebChromeClient chromeClient;
        SecurityType securityType = SecurityType.DEFAULT_CHECK;
        DefaultWebClient.OpenOtherPageWays openOtherPageWays = DefaultWebClient.OpenOtherPageWays.ASK;
        boolean interceptUnknownUrl;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** Shows a thin progress bar at the top while pages load. */
        public AgentBuilder useDefaultIndicator() {
            useIndicator = true;
            return this;
        }

        public AgentBuilder closeIndicator() {
            useIndicator = false;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            webViewClient = client;
            return this;
        }

        public AgentBuilder setWebChromeClient(android.webkit.WebChromeClient client) {
            chromeClient = client;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType type) {
            securityType = type;
            return this;
        }

        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            openOtherPageWays = ways;
            return this;
        }

        /** Links with schemes no app handles are swallowed instead of loaded as an error page. */
        public AgentBuilder interceptUnkownUrl() {
            interceptUnknownUrl = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }
}
