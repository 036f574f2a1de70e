/*
 * Shows one article in an X5 WebView, picking the source from the launching Intent. If the 'url'
 * extra is missing or empty, the 'type' extra chooses the privacy article, the relief (user
 * agreement) article or the about-us article. Otherwise a URL that contains "relief" or "privacy"
 * is sent to the same fetches, and any other URL is loaded directly. Each fetch uses an ajax model
 * singleton with a RxStringCallback and reads a JSON envelope of code, data and msg. It passes
 * data.content through HtmlUtil into the WebView and puts data.article on the title bar. A code of
 * 501 clears the stored user and opens UserCenterActivity.
 */
package com.pelnelix.ventures.usercenter.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.usercenter.R;
import com.pelnelix.ventures.usercenter.UserCenterActivity;
import com.pelnelix.ventures.usercenter.base.UCBaseActivity;
import com.pelnelix.ventures.usercenter.server.impl.TMLoginedUserAjaxModelImpl;
import com.pelnelix.ventures.usercenter.server.impl.TMUserAjaxModelImpl;
import com.pelnelix.ventures.usercenter.utils.HtmlUtil;
import com.pelnelix.ventures.widget.TMTitleBar;
import com.quavovik.tm_new_time.util.SettingUtil;

public class UserAgreementActivity extends UCBaseActivity implements View.OnClickListener {
    private static final String TAG = UserAgreementActivity.class.getSimpleName();


    /**
     * One WebView serves every path, so both the direct URL load and the fetched HTML end up here.
     */
    private WebView wvAboutUsContent;
    /**
     * Center text of the title bar, which the article callbacks overwrite with the article name
     * and may hide.
     */
    private TextView tvTitle;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        Intent intent = getIntent();
        // Starts empty so that a missing 'type' extra falls through to the about-us branch instead
        // of calling equals on null.
        String type = "";
        final Bundle bundle = intent.getExtras();
        tvTitle = ((TMTitleBar) findViewById(R.id.title_bar)).getCenterTextView();
        wvAboutUsContent = findViewById(R.id.wv_about_us_content);
        // Must run before any load below, so the clients and settings are in place when content
        // arrives.
        initWebView();

        // A null Bundle or an empty 'url' extra takes this branch and lets 'type' decide; a
        // non-empty 'url' extra always wins over 'type'.
        if (bundle == null || TextUtils.isEmpty(bundle.getString("url", ""))) {
            /**
             * 根据传入的 type 获取用户协议或隐私协议界面
             */
            String type1 = intent.getStringExtra("type");
            if (type1 != null) {
                type = type1;
            }
            // For example, type "1" gives the privacy article, "b" gives the user agreement, and
            // null or any other value gives the about-us article.
            if (type.equals("1")) {
                //隐私协议 privacy
                getPrivacyArticle();
            } else if (type.equals("b")) {
                //用户协议 relief
                getUserAgreement();
            } else {
                // Sets a default title first; getAboutUsArticle later overwrites the title view
                // from the response.
                setPageTitle(getString(R.string.tm_uc_user_agreement_title));
                getAboutUsArticle();
            }
        } else {
            /**
             * 从页面直接加载的地址链接进行跳转
             */
            String urlStr = bundle.getString("url", "");
            String title = bundle.getString("title", "");
            // The match is a substring test with "relief" checked first, so a URL containing both
            // words fetches the user agreement, and the URL itself is never loaded in that case.
            if (urlStr.contains("relief")) {
                getUserAgreement();
            } else if (urlStr.contains("privacy")) {
                getPrivacyArticle();
            } else {
                // Removes the 《 and 》 brackets from the passed title, so "《Terms》" becomes
                // "Terms".
                setPageTitle(title.replace("《", "").replace("》", ""));
                wvAboutUsContent.loadUrl(urlStr);
            }
        }
    }

    /**
     * Installs the chrome and view clients and sets the WebView options; onCreate calls it once,
     * before any content is loaded.
     */
    private void initWebView() {

        // Page titles the WebView reports are not copied to the title bar, because the override
        // only defers to the superclass.
        wvAboutUsContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }
        });

        // Every navigation loads in this same WebView, and returning true marks the request as
        // handled.
        wvAboutUsContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                webView.loadUrl(s);
                return true;
            }
        });

        WebSettings webSettings = wvAboutUsContent.getSettings();
        webSettings.setLoadsImagesAutomatically(true);  //自动加载图片
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setTextZoom(100);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setAllowContentAccess(true);
        webSettings.setDomStorageEnabled(true);
        // The database and the app cache live under the app's files directory, in the "databases"
        // and "cache" subfolders.
        String DB_PATH = mContext.getApplicationContext().getFilesDir()
                .getAbsolutePath() + "/databases";
        webSettings.setDatabasePath(DB_PATH);
        long max_size = 33554432L;
        webSettings.setAppCacheMaxSize(max_size);//设置HTML5应用程序缓存的大小
        String APP_CACHE_PATH = mContext.getApplicationContext()
                .getFilesDir().getAbsolutePath() + "/cache";
        webSettings.setAppCachePath(APP_CACHE_PATH);//设置HTML5应用程序缓存的路径
        webSettings.setAppCacheEnabled(true);//启用或禁用HTML5应用程序缓存api的
        webSettings.setAllowFileAccess(true); // 允许加载本地的HTML文件
        // LOAD_NO_CACHE makes pages come from the network every time, even though an app cache
        // path is set above.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        /*页面自适应*/
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // An alpha of 1 out of 255 leaves the background almost fully transparent.
        wvAboutUsContent.setBackgroundColor(Color.argb(1, 0, 0, 0)); //设置背景色
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW); // 不允许混合内容
        }
        SettingUtil.getInstance().setUserAgent(mContext, webSettings);

        wvAboutUsContent.requestFocus(View.FOCUS_DOWN);

        /**
         * 允许H5页面中的视频无需用户手势即可播放
         */
        IX5WebViewExtension iX5WebViewExtension = wvAboutUsContent.getX5WebViewExtension();
        // The autoplay setting is applied only when an extension object is returned; passing
        // require=false is what removes the gesture requirement.
        if (iX5WebViewExtension != null) {
            Bundle data = new Bundle();
            data.putBoolean("require", false);
            iX5WebViewExtension.invokeMiscMethod("setVideoPlaybackRequiresUserGesture", data);
        }

    }

    /**
     * Shows a loading dialog, fetches the relief article and renders it; all three callbacks hide
     * the dialog.
     */
    private void getUserAgreement() {
        showLoadingDialog();
        TMUserAjaxModelImpl.getInstanceA(this).getReliefArticle(new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                hideLoadingDialog();
                TMLog.d(TAG, "onNext: " + response);
                // A body that parses to null, or that has no 'code', is treated as a network
                // error.
                JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
                if (jsonObject == null || !jsonObject.has("code")) {
                    showToast(getString(R.string.common_network_error));
                    return;
                }
                int code = jsonObject.get("code").getAsInt();
                // Code 200 renders the content, 501 means the token expired, and any other code
                // shows the server's 'msg' text.
                if (200 == code) {
                    if (jsonObject.has("data")) {
                        JsonObject data = jsonObject.getAsJsonObject("data");
                        if (data != null) {
                            // HtmlUtil wraps the content, and the asset folder is used as the base
                            // URL so relative references resolve against bundled assets.
                            wvAboutUsContent.loadDataWithBaseURL("file:///android_asset/", HtmlUtil.getResultHtml(UserAgreementActivity.this, data.get("content").getAsString()), "text/html", "utf-8", null);
                            // If the article name equals either the disclaimer or the privacy
                            // agreement string resource, the title view is hidden; its text is
                            // still set on the next line.
                            if (getString(R.string.tm_uc_user_agreement_mz).equals(data.get("article").getAsString()) || getString(R.string.tm_uc_user_agreement_privacy_agreement).equals(data.get("article").getAsString())) {
                                tvTitle.setVisibility(View.GONE);
                            }
                            tvTitle.setText(data.get("article").getAsString());
                        }
                    }
                } else if (501 == code) {
                    showToast(getString(R.string.common_token_expired));// token 失效
                    // Clears the stored user before opening UserCenterActivity; this activity is
                    // not finished here.
                    TMSharedPUtil.clearTMUser(UserAgreementActivity.this);
                    startActivity(new Intent(UserAgreementActivity.this, UserCenterActivity.class));
                } else {
                    showToast(jsonObject.get("msg").getAsString()); // 提示用户错误信息
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                hideLoadingDialog();
                showToast(getString(R.string.common_network_error));
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
                hideLoadingDialog();
            }
        });
    }

    /**
     * Follows the same flow as getUserAgreement, but calls the privacy article endpoint of the
     * logged-in model.
     */
    private void getPrivacyArticle() {
        showLoadingDialog();
        TMLoginedUserAjaxModelImpl.getInstance(this).getPrivacyArticle(new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                hideLoadingDialog();
                TMLog.d(TAG, "onNext: " + response);
                JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
                if (jsonObject == null || !jsonObject.has("code")) {
                    showToast(getString(R.string.common_network_error));
                    return;
                }
                int code = jsonObject.get("code").getAsInt();
                if (200 == code) {
                    if (jsonObject.has("data")) {
                        JsonObject data = jsonObject.getAsJsonObject("data");
                        if (data != null) {
                            wvAboutUsContent.loadDataWithBaseURL("file:///android_asset/", HtmlUtil.getResultHtml(UserAgreementActivity.this, data.get("content").getAsString()), "text/html", "utf-8", null);
                            if (getString(R.string.tm_uc_user_agreement_mz).equals(data.get("article").getAsString()) || getString(R.string.tm_uc_user_agreement_privacy_agreement).equals(data.get("article").getAsString())) {
                                tvTitle.setVisibility(View.GONE);
                            }

                            tvTitle.setText(data.get("article").getAsString());
                        }
                    }
                } else if (501 == code) {
                    showToast(getString(R.string.common_token_expired));// token 失效
                    TMSharedPUtil.clearTMUser(UserAgreementActivity.this);
                    startActivity(new Intent(UserAgreementActivity.this, UserCenterActivity.class));
                } else {
                    showToast(jsonObject.get("msg").getAsString()); // 提示用户错误信息
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                hideLoadingDialog();
                showToast(getString(R.string.common_network_error));
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
                hideLoadingDialog();
            }
        });
    }

    /**
     * Unlike the other two fetches, this one shows no loading dialog, so none of its callbacks
     * hide one.
     */
    private void getAboutUsArticle() {
        TMLoginedUserAjaxModelImpl.getInstance(this).getAboutUsArticle(new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                TMLog.d(TAG, "onNext: " + response);
                JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
                if (jsonObject == null || !jsonObject.has("code")) {
                    showToast(getString(R.string.common_network_error));
                    return;
                }
                int code = jsonObject.get("code").getAsInt();
                if (200 == code) {
                    if (jsonObject.has("data")) {
                        JsonObject data = jsonObject.getAsJsonObject("data");
                        if (data != null) {
                            wvAboutUsContent.loadDataWithBaseURL("file:///android_asset/", HtmlUtil.getResultHtml(UserAgreementActivity.this, data.get("content").getAsString()), "text/html", "utf-8", null);
                            String title = data.get("article").getAsString();
                            // A title containing "关于" is replaced by the default title resource;
                            // any other article name is shown as it is.
                            if (title.contains("关于")) {
                                tvTitle.setText(getString(R.string.tm_uc_user_agreement_title));
                            } else {
                                tvTitle.setText(title);
                            }
                        }
                    }
                } else if (501 == code) {
                    showToast(getString(R.string.common_token_expired));// token 失效
                    TMSharedPUtil.clearTMUser(UserAgreementActivity.this);
                    startActivity(new Intent(UserAgreementActivity.this, UserCenterActivity.class));
                } else {
                    showToast(jsonObject.get("msg").getAsString()); // 提示用户错误信息
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                showToast(getString(R.string.common_network_error));
            }

            // Cancellation is ignored here.
            @Override
            public void onCancel(Object tag, Throwable e) {

            }
        });
    }

}
