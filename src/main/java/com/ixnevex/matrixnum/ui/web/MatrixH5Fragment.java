/*
 * Hosts a matrix page in a WebView built in code and keeps the two sides in step. onViewCreated
 * reads load_url and plate_id, then loadUrl resolves the address and attaches the token. The page
 * calls Bridge on a background thread; updateJsInfo is moved to the UI thread, stored in jsInfo
 * and passed to the host. handleStar and handleShareCallback depend on jsInfo, so they do nothing
 * until the page has reported. Their requests are collected in disposables and cancelled together
 * with the WebView in onDestroyView.
 */
package com.ixnevex.matrixnum.ui.web;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.NativeTopIcon;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.matrixnum.utils.Disposables;
import com.ixnevex.matrixnum.utils.UIUtils;
import com.ixnevex.matrixnum.utils.UITools;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The web page of a matrix content (argument load_url; plate_id). The page reports itself through
 * the JavaScript object tmObj: updateJsInfo(json JSInfo) and upDateNativeTopIcon(json
 * NativeTopIcon), which are handed to the hosting H5Callback. The host's star button stars the
 * content (or takes the star back), its share reports a done share to the server.
 */
public class MatrixH5Fragment extends TMFragment {

    /**
     * The page script calls the bridge under this name, so it must stay the same as the page's own
     * code.
     */
    public static final String JS_NAME = "tmObj";

    /**
     * Holds the star and share requests so that onDestroyView can cancel the ones still running.
     */
    private final Disposables disposables = new Disposables();
    private WebView webView;
    private String loadUrl;
    private int plateId;
    /**
     * Written only on the UI thread; star results change this same object in place.
     */
    private JSInfo jsInfo;

    public static MatrixH5Fragment newInstance(Bundle args) {
        MatrixH5Fragment fragment = new MatrixH5Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(requireContext());
        webView.setId(R.id.matrix_h5_web);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps links the page follows inside this WebView instead of
        // handing them to the browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.addJavascriptInterface(new Bridge(), JS_NAME);
        return webView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            loadUrl = args.getString("load_url");
            try {
                // plate_id arrives as a string; when it is missing or not a number, it becomes 0.
                plateId = Integer.parseInt(args.getString("plate_id", "0"));
            } catch (NumberFormatException e) {
                plateId = 0;
            }
        }
        // A null or empty load_url loads nothing, because loadUrl returns early.
        loadUrl(loadUrl);
    }

    /** Opens url in the page; a relative one is taken on the server. */
    public void loadUrl(String url) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        // For example "news/1.html" and "/news/1.html" both become VERSION_URL + "news/1.html".
        if (!url.contains("://")) {
            url = ServerConfig.VERSION_URL + (url.startsWith("/") ? url.substring(1) : url);
        }
        // the page is made for the signed-in user (e.g. their star of it)
        Map<String, String> headers = new HashMap<>();
        String token = getContext() == null ? "" : TMSharedPUtil.getTMToken(getContext());
        // The token goes only to the host of VERSION_URL; a page on another host, or a user who is
        // not signed in, gets no token header.
        if (!TextUtils.isEmpty(token)
                && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(ServerConfig.VERSION_URL).getHost())) {
            headers.put("token", token);
        }
        webView.loadUrl(url, headers);
    }

    /** What the page said about itself, null until it did. */
    public JSInfo getJsInfo() {
        return jsInfo;
    }

    /** Whether the page may be shared: yes unless it said it may not. */
    public boolean canReprint() {
        // Until the page reports, sharing counts as allowed; after that only an explicit
        // isShowShare of 0 blocks it.
        return jsInfo == null || jsInfo.isShowShare != 0;
    }

    /** The address to share: the page shown now. */
    public String getShareLoadUrl() {
        // Follows navigation inside the page and falls back to the address first loaded when the
        // WebView has no URL.
        String current = webView == null ? null : webView.getUrl();
        return TextUtils.isEmpty(current) ? loadUrl : current;
    }

    /** How far the page was read, 0 to 1. */
    public float getPercent() {
        if (webView == null || webView.getContentHeight() <= 0) {
            return 0f;
        }
        // getContentHeight is in CSS pixels, so it is scaled by density to compare with the scroll
        // pixels. Example: height 1000 at density 2 gives 2000; scrollY 500 plus a 1000-high view
        // gives 0.75, and the result is capped at 1.
        float content = webView.getContentHeight() * getResources().getDisplayMetrics().density;
        return Math.min(1f, (webView.getScrollY() + webView.getHeight()) / content);
    }

    /** Stars the content for the signed-in user, or takes the star back. */
    public void handleStar() {
        // When nobody is signed in, toLogin has already opened the login screen, so nothing more
        // happens here.
        TMUser user = UITools.toLogin(getContext());
        if (user == null || jsInfo == null || jsInfo.informationId == 0) {
            return;
        }
        // The answer updates the object captured here, which is still jsInfo unless the page has
        // reported again in the meantime.
        final JSInfo info = jsInfo;
        // A known starId means the content is starred, so a tap takes the star back; otherwise it
        // adds one.
        if (info.starId != 0) {
            disposables.add(Api.getInstance().service.deleteStar(info.starId, user.getMember_id())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if (result.code == 200) {
                            // Resetting to 0 makes the next tap add a star again.
                            info.starId = 0;
                            tellHost(info);
                        }
                        // The server's showMsg is preferred and message is the fallback; it is
                        // shown whether or not the code was 200.
                        UITools.toastShowLong(getContext(), TextUtils.isEmpty(result.showMsg) ? result.message : result.showMsg);
                    }, Throwable::printStackTrace));
        } else {
            disposables.add(Api.getInstance().service.addStar(info.informationId, user.getMember_id())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if (result.code == 200 && result.star != null) {
                            // Keeping the new id lets the next tap delete exactly this star.
                            info.starId = result.star.starId;
                            tellHost(info);
                        }
                        UITools.toastShowLong(getContext(), TextUtils.isEmpty(result.showMsg) ? result.message : result.showMsg);
                    }, Throwable::printStackTrace));
        }
    }

    /** A share of the page went out: the server counts it. */
    public void handleShareCallback() {
        if (jsInfo != null && jsInfo.informationId != 0 && getContext() != null) {
            // The returned request is added to disposables so it stops when the view goes.
            disposables.add(UIUtils.incNum(getContext(), plateId, String.valueOf(jsInfo.informationId), 1, 2));
        }
    }

    @Override
    public boolean onBackPress() {
        // Goes back through the page's history first; returning false lets FragmentBackHelper's
        // caller go on with the activity's own back handling.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    private void tellHost(JSInfo info) {
        // Only a host that implements H5Callback hears about changes; any other host gets nothing.
        if (getActivity() instanceof H5Callback) {
            ((H5Callback) getActivity()).updateJsInfo(info);
        }
    }

    @Override
    public void onDestroyView() {
        // Requests are cancelled before the WebView is destroyed, and the null field then turns
        // loadUrl, getPercent and onBackPress into no-ops.
        disposables.clear();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    /** The page's side: tmObj.updateJsInfo(json), tmObj.upDateNativeTopIcon(json). */
    public class Bridge {

        @JavascriptInterface
        public void updateJsInfo(String json) {
            // Runs on the WebView's bridge thread, not the UI thread; when the fragment is no
            // longer attached, the report is dropped.
            JSInfo info = new Gson().fromJson(json, JSInfo.class);
            if (getActivity() == null) {
                return;
            }
            // jsInfo is set on the UI thread, where handleStar and the getters read it.
            getActivity().runOnUiThread(() -> {
                jsInfo = info;
                tellHost(info);
            });
        }

        @JavascriptInterface
        public void upDateNativeTopIcon(String json) {
            NativeTopIcon icon = new Gson().fromJson(json, NativeTopIcon.class);
            // A null icon, for example from the JSON "null", is not passed on.
            if (getActivity() instanceof H5Callback && icon != null) {
                ((H5Callback) getActivity()).upDateNativeTopIcon(icon);
            }
        }
    }
}
