/*
 * Web page fragment: onCreateView builds a full-size WebView in code, onViewCreated loads the
 * address from the arguments, and the tab host's back and re-tap hooks drive the page's history
 * and reload. The WebView pauses and resumes with the fragment. onDestroyView detaches and
 * destroys it, then nulls the field so later hook calls skip it.
 */
package com.pelnelix.ventures.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnelix.ventures.R;

/**
 * A page that shows the web address in its "load_url" argument (http(s) or a bundled
 * file:///android_asset/ page) in a WebView with JavaScript and DOM storage on. Links open inside
 * the page; a tab re-tap reloads it.
 */
public class TMWebFragment extends TMFragment {

    private static final String KEY_LOAD_URL = "load_url";

    private WebView webView;

    /**
     * args should carry the address under "load_url"; without it the page stays blank.
     */
    public static TMWebFragment newInstance(Bundle args) {
        TMWebFragment fragment = new TMWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(requireContext());
        // A fixed id lets the view hierarchy save and restore the WebView's state.
        webView.setId(R.id.tm_web_fragment_web_view);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        // Wide viewport together with overview mode lays the page out at its own viewport width
        // and zooms out to fit the screen.
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http(s) links are loaded into this same WebView and the default handling is
                // cancelled; returning false for other schemes lets the WebView load them itself.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        return webView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String url = getLoadUrl();
        // isEmpty covers both a missing argument and an empty string.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    private String getLoadUrl() {
        Bundle args = getArguments();
        return args == null ? null : args.getString(KEY_LOAD_URL);
    }

    /** The page's own history first: goes back in it when it can. */
    @Override
    public boolean onBackPress() {
        // Returning false hands the back key on to the host.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void doubleClickRefresh() {
        super.doubleClickRefresh();
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // The WebView resumes after the fragment and pauses before it, so it only runs while
            // the fragment is resumed.
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // destroy() is called only after the WebView is removed from its parent; nulling the
            // field afterwards makes back, re-tap and pause/resume skip it.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
