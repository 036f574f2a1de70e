/*
 * Shows a web page inside an AgentWeb WebView and links it to native features through a JavaScript
 * object named "tmObj". The load URL from the arguments is rewritten with the stored user's id,
 * token and area code, in one of three ways (recommended, inner or external), and the login
 * listener rewrites and reloads the current URL after login. Pages report article data through the
 * bridge; it is stored per URL in infoHashMap and read later by starring, sharing, reprint checks
 * and back handling. The web client records finished URLs as a back stack and injects a font that
 * it serves from assets. Scroll and picture listeners compute a read percentage, and file chooser
 * requests go to a Matisse picker whose result comes back through onActivityResult.
 */
package com.pelnelix.ventures.tm_qing_news.web;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IUrlLoader;
import com.just.agentweb.WebChromeClient;
import com.ixnevex.matisse.Matisse;
import com.ixnevex.matisse.MimeType;
import com.ixnevex.matisse.internal.entity.CaptureStrategy;
import com.ixnevex.tmkit.dev.track2.TrackUtils;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.devkit.TmDevkit;
import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.pelnelix.ventures.devkit.web.TmHttpsWebViewClient;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.DeviceIdUtils;
import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.pelnelix.ventures.tm_qing_news.common.FootprintUtils;
import com.pelnelix.ventures.tm_qing_news.common.GSEventManager;
import com.pelnelix.ventures.tm_qing_news.common.JsonUtils;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.common.NewsGlide4Engine;
import com.pelnelix.ventures.tm_qing_news.common.ShareH5Utils;
import com.pelnelix.ventures.tm_qing_news.common.StatisticsManager;
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;
import com.pelnelix.ventures.tm_qing_news.common.Track;
import com.pelnelix.ventures.tm_qing_news.common.UIUtils;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.pelnelix.ventures.tm_qing_news.network.NetDataUtil;
import com.pelnelix.ventures.tm_qing_news.pojo.BaseResult;
import com.pelnelix.ventures.tm_qing_news.pojo.NativeTopIcon;
import com.pelnelix.ventures.tm_qing_news.pojo.NaviteParams;
import com.pelnelix.ventures.tm_qing_news.pojo.OutLink;
import com.pelnelix.ventures.tm_qing_news.pojo.RecordJson;
import com.pelnelix.ventures.tm_qing_news.pojo.Star;
import com.pelnelix.ventures.tm_qing_news.pojo.WebUser;
import com.pelnelix.ventures.tm_qing_news.ui.TMNewsNavigateActivity;
import com.pelnelix.ventures.tools.TMLoginManager;
import com.quavovik.permissionlib.OnRequestPermissionListener;
import com.quavovik.permissionlib.TMPermission;
import com.xw.dlnaplayer.ui.SearchDialogActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class H5Fragment extends BaseH5Fragment {

    /**
     * Index 0 (audio) is requested only by fcJsStartRecord. Indexes 1 and 2 (storage) are always
     * requested together, and every grant callback for them checks for a list of size 2, so both
     * must be granted before it acts.
     */
    private String[] permission = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Set in onAttach only when the host activity implements H5Callback; otherwise it stays null.
     */
    private H5Callback h5Callback;

    /**
     * 是否外部传入的url
     */
    private boolean isExternal;

    /**
     * 是否推荐新闻,推荐新闻一级url加参数
     */
    private boolean isRecommend;

    /**
     * Read from "plate_id", which defaults to 0 when absent. It is sent to the ad activity as
     * "infoID" and used in collection statistics, collection events and sharing.
     */
    private int plateId;

    /**
     * Asset file that is streamed back whenever the page requests a URL containing the injected
     * font file name.
     */
    private static final String APP_FONT_PATH = "Songti.ttc";
    private static final String FONT_FAMILY = "fcFont";

    private AgentWeb mAgentWeb;
    /**
     * Holds the star and share subscriptions so that onDetach can dispose of any that are still
     * running.
     */
    private Disposables disposables = new Disposables();

    public static final String EXTERNAL = "EXTERNAL";
    public static final String IS_RECOMMEND = "is_recommend";
    /**
     * The load URL exactly as received, before any user parameters are added; used as the URL in
     * collection events.
     */
    private String originalLoadUrl;
    /**
     * Created each time the page reports article info, and sent again by onKeyBack when that page
     * is left.
     */
    private String mUUID;
    /**
     * Set by handInnerLogin and consumed once by doUpdateVisitedHistory, so the history is cleared
     * a single time after a login reload.
     */
    private boolean needClearHistory;

    /**
     * URLs containing the tvradio path go to TVH5Fragment, which receives only the URL and none of
     * the other arguments. A null URL, or any other URL, gives a plain H5Fragment that keeps the
     * whole bundle.
     */
    public static BaseH5Fragment newInstance(Bundle bundle) {


        String url = bundle.getString("load_url");

        if (url != null && url.contains("application/tvradio/h5")) {
            return TVH5Fragment.newInstance(url);
        }


        H5Fragment instance = new H5Fragment();
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Keyed by the WebView's URL at the moment a page reported its info. Later lookups use
     * getUrl() again, so an entry is found only while that exact URL, query string included, is
     * current.
     */
    private HashMap<String, JSInfo> infoHashMap = new HashMap<>();
    /**
     * Back stack of finished page URLs, filled by onPageFinished and popped by webCanBack.
     */
    private List<String> webUrlList = new ArrayList<>();

    /**
     * Registered in onViewCreated and unregistered in onDetach.
     */
    private TMLoginManager.OnLoginListener onLoginListener = new TMLoginManager.OnLoginListener() {
        @Override
        public void onLogin() {
            // Acts only when a positive user id is saved; logout does nothing.
            if (ServerConfig.getUserId(getActivity()) > 0) {

                // The entry for the current URL is dropped because the reload loads a different
                // URL, and that page reports its info again.
                String url = mAgentWeb.getWebCreator().getWebView().getUrl();
                infoHashMap.remove(url);

                if (TextUtils.isEmpty(url)) return;

                // Both branches end in handInnerLogin, so the rewritten URL is the same whichever
                // mode the fragment is in.
                String tempUrl = "";
                if (isRecommend) {
                    tempUrl = handRecommendLogin(url);
                } else {
                    tempUrl = handInnerLogin(url);
                }
                mAgentWeb.getUrlLoader().loadUrl(tempUrl);
            }
        }

        @Override
        public void onLogout() {

        }
    };

    private String appendParameter(TMUser tmUser, String url) {

        if (url == null) {
            return null;
        }
        String finalUrl = url;
        if (tmUser != null) {
            //登录的操作 ，向url中添加对应的参数
            int userId = tmUser.getMember_id();

            // 首页 推荐新闻url带参数 ,fc_token=null需要处理

            if (url.contains("fc_token=null")) {
                // Recommended URLs can arrive with a literal "fc_token=null". Replacing it keeps a
                // single fc_token parameter.
                finalUrl = url.replace("fc_token=null", "fc_token=" + tmUser.getToken());
            } else {
                if (url.contains("?")) {
                    finalUrl += "&fc_token=" + tmUser.getToken();
                } else {
                    finalUrl += "?fc_token=" + tmUser.getToken();
                }
            }

            // A member id of 0 adds no user_id. The user_id is always joined with "&", because the
            // fc_token step has already placed a "?" or "&" parameter before it.
            if (tmUser.getMember_id() != 0) {
                finalUrl += "&user_id=" + userId;
            }

        }

        // Only article detail URLs get the area code, and only when no area_code is present and
        // the code is not empty.
        if (!TextUtils.isEmpty(ServerConfig.areaCode) && finalUrl.contains("ArticleDetail") && !finalUrl.contains("area_code")) {
            finalUrl += "&area_code=" + ServerConfig.areaCode;
        }

        return finalUrl;
    }

    /**
     * Removes the last occurrence of user_id, area_code and fc_token, each in its "?name=value" or
     * "&name=value" form, trying "?" first. Example: "…/5/7?fc_token=t&user_id=7&area_code=31"
     * gives "…/5/7?fc_token=t&area_code=31", then "…/5/7?fc_token=t", then "…/5/7". The URL must
     * be non-null whenever tmUser is non-null. With no user the URL is returned unchanged.
     */
    private String removeParameter(TMUser tmUser, String url) {

        String finalUrl = url;

        if (tmUser != null) {

            if (finalUrl.contains("?user_id=" + tmUser.getMember_id())) {
                finalUrl = replaceLast(finalUrl, "?user_id=" + tmUser.getMember_id(), "");

            } else if (finalUrl.contains("&user_id=" + tmUser.getMember_id())) {
                finalUrl = replaceLast(finalUrl, "&user_id=" + tmUser.getMember_id(), "");
            }

            if (finalUrl.contains("?area_code=" + ServerConfig.areaCode)) {
                finalUrl = replaceLast(finalUrl, "?area_code=" + ServerConfig.areaCode, "");
            } else if (finalUrl.contains("&area_code=" + ServerConfig.areaCode)) {
                finalUrl = replaceLast(finalUrl, "&area_code=" + ServerConfig.areaCode, "");
            }


            if (finalUrl.contains("?fc_token=" + tmUser.getToken())) {
                finalUrl = replaceLast(finalUrl, "?fc_token=" + tmUser.getToken(), "");
            } else if (finalUrl.contains("&fc_token=" + tmUser.getToken())) {
                finalUrl = replaceLast(finalUrl, "&fc_token=" + tmUser.getToken(), "");
            }

        }

        return finalUrl;
    }

    /**
     * Every file chooser entry point stores its WebView callback and opens the same Matisse
     * picker. onActivityResult later answers whichever callback is set.
     */
    private WebChromeClient getWebChromeClient = new WebChromeClient() {

        // The openFileChooser overloads fill the single-Uri callback mUploadMessage and leave
        // h5ChooseMediaType as it was.
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {

            mUploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        @Override
        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {

            mUploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

            mUploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        // Only the first accept type is kept. When the page lists none, the media type from the
        // previous request, or "image" at first, decides between video and images.
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

            mUploadCallbackAboveL = filePathCallback;
            if (fileChooserParams.getAcceptTypes().length > 0) {
                String acceptType = fileChooserParams.getAcceptTypes()[0];
                h5ChooseMediaType = acceptType;
                openImageChooserActivity();
            } else {
                openImageChooserActivity();
            }
            // Returning true tells the WebView that this fragment will deliver the result through
            // filePathCallback.
            return true;
        }
    };


    private TmHttpsWebViewClient mWebViewClient = new TmHttpsWebViewClient() {
        /**
         * 多页面在同一个WebView中打开，历史记录会不断加大，登录后需要清除
         */
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            // The flag is reset before clearing, so only the first history update after a login
            // reload clears the history. That removes the pre-login pages from the WebView's own
            // back list.
            super.doUpdateVisitedHistory(view, url, isReload);
            if (needClearHistory) {
                needClearHistory = false;
                view.clearHistory();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Ad pages open in AdvertiseH5Activity with the plate id, and true stops this WebView
            // from loading them. Every other URL loads in place.
            if (url.contains("/web/fsad/h5.html")) {

                Intent intent = new Intent(getActivity(), AdvertiseH5Activity.class);

                intent.putExtra("url", url);
                intent.putExtra("infoID", plateId);
                startActivity(intent);

                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            if (!webUrlList.contains(url)) {
                Log.e("onPageFinished：", "url == " + url);
                boolean isContain = false;
                for (String tUrl : webUrlList) {
                    if (url.contains(tUrl)) {
                        isContain = true;
                    }
                }
                if (!isContain)
                    webUrlList.add(url);
            }

            // Injects a style that declares the font family with a URL ending in the font file
            // name and sets the body to use it. The browser's request for that file is answered by
            // shouldInterceptRequest.
            view.loadUrl("javascript:!function()" +
                    "{" +
                    "s=document.createElement('style');" +
                    "s.innerHTML=\"@font-face{font-family:" + FONT_FAMILY + ";" +
                    "src:url('****/fonts/placeholder.ttc');}\";" +
                    "document.getElementsByTagName('head')[0].appendChild(s);" +
                    "document.getElementsByTagName('body')[0].style.fontFamily = \"" + FONT_FAMILY + "\";" +
                    "}()");
            super.onPageFinished(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            WebResourceResponse webResourceResponse = super.shouldInterceptRequest(view, request);
            String url = request.getUrl().toString();
            // Any request whose URL contains the font file name is answered with the asset stream.
            // If opening the asset throws, the response from the superclass is kept.
            if (url != null && url.contains("placeholder.ttc")) {
                try {
                    webResourceResponse = new WebResourceResponse("application/x-font-ttf", "UTF8", getActivity().getAssets().open(APP_FONT_PATH));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return webResourceResponse;
        }
    };

    @Override
    public float getPercent() {
        // Until the user scrolls, a page counts as fully read only when it fits on screen, with 10
        // px of tolerance. Example: content 1500, view 1600 gives 1490 <= 1600, so 1. Content 3000
        // gives 0. After a scroll, the highest value recorded by the scroll listener is returned.
        if (!isScrollByUser) {

            if (h5TotalHeight - 10 <= screenHeight) {

                percent = 1F;
            } else {
                percent = 0F;
            }
        }
        return percent;
    }

    private float percent = 0f;
    /**
     * Highest scroll ratio seen so far. percent is updated only when a new ratio exceeds it, so
     * the value never drops when the user scrolls back up.
     */
    private float lastPercent = 0f;
    /**
     * Rendered page height in pixels, recomputed on every new picture. It stays 0 until the first
     * picture, and the scroll listener ignores scrolling until then.
     */
    private float h5TotalHeight;
    private int screenHeight;
    private boolean isScrollByUser = false;
    /**
     * Stops fcJsStartRecord from starting a second recording. fcJsStopRecord clears it.
     */
    private boolean isRecordStart = false;

    @Override
    public void trackShareStatistics(int channelId, String infoId, String title) {
        String url = mAgentWeb.getWebCreator().getWebView().getUrl();
        JSInfo jsInfo = infoHashMap.get(url);
        // Only pages that reported a non-zero information id are counted. Type 1 is sent as code 4
        // and every other type as 1, the same mapping handleStar uses for collection statistics.
        if (jsInfo != null && jsInfo.informationId != 0) {
            if (jsInfo.type == 1) {
                StatisticsManager.shareInfo(ServerConfig.getUserMobile(getContext()), infoId, title, channelId, 4);
            } else {
                StatisticsManager.shareInfo(ServerConfig.getUserMobile(getContext()), infoId, title, channelId, 1);
            }
        }
    }

    /**
     * 忽略http/https前缀后比较所有url是否相同
     */
    public boolean checkAllStringsEqual(List<String> list) {
        String first = list.get(0);
        if (first.startsWith("https")) {
            first = first.substring(5);
        } else if (first.startsWith("http")) {
            first = first.substring(4);
        }
        for (int i = 1; i < list.size(); i++) {
            String other = list.get(i);
            if (other.startsWith("https")) {
                other = other.substring(5);
            } else if (other.startsWith("http")) {
                other = other.substring(4);
            }
            if (!first.equals(other)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean webCanBack() {
        // Needs at least two entries. Example: [A, B, C] removes C and loads B, returning true;
        // [A] returns false and leaves back handling to the caller. B is already in the list, so
        // its onPageFinished does not add it again.
        if (webUrlList.size() > 1) {
            webUrlList.remove(webUrlList.size() - 1);
            IUrlLoader urlLoader = mAgentWeb.getUrlLoader();
            urlLoader.loadUrl(webUrlList.get(webUrlList.size() - 1));
            return true;
        }
        return false;
    }

    /**
     * mAgentWeb exists only after onViewCreated.
     */
    public void loadUrl(String url) {
        mAgentWeb.getUrlLoader().loadUrl(url);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tm_qing_news_fragment_h5, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Arguments: load_url, EXTERNAL, is_recommend and plate_id. Without a bundle, the URL
        // stays null and both flags stay false.
        Bundle bundle = getArguments();
        String url = null;
        if (bundle != null) {
            url = bundle.getString("load_url");
            isExternal = bundle.getBoolean(EXTERNAL, false);
            isRecommend = bundle.getBoolean(IS_RECOMMEND, false);
            plateId = bundle.getInt("plate_id");
            originalLoadUrl = url;
        }

        TMUser tmUser = TMSharedPUtil.getTMUser(getContext());

        // The recommended flag wins over the external one. Inner URLs carry the user id as a path
        // segment, while external URLs only get query parameters.
        if (isRecommend) {
            url = handRecommend(url, tmUser);
        } else if (!isExternal) {
            url = handInner(url, tmUser);
        } else {
            url = appendParameter(tmUser, url);
        }

        // Builds the WebView inside the fragment's root view, filling it both ways (-1 is
        // MATCH_PARENT), with the clients above, strict security checks and a prompt before other
        // apps open links; go(url) starts loading the rewritten URL.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent((ViewGroup) view, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .setWebViewClient(mWebViewClient)
                .setWebChromeClient(getWebChromeClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .go(url);

        WebSettings webSettings = mAgentWeb.getAgentWebSettings().getWebSettings();

        // The AgentWeb marker and the devkit agent are appended only when the devkit is
        // initialised and supplies a non-empty agent.
        if (TmDevkit.isInit() && !TextUtils.isEmpty(TmDevkit.getInstance().getUserAgent())) {
            webSettings.setUserAgentString(webSettings.getUserAgentString().concat(" agentweb/4.0.2 ").concat(" ").concat(TmDevkit.getInstance().getUserAgent()));
        }

        // Wide viewport plus overview mode fits the page to the screen width. Pinch zoom works
        // without on-screen buttons, and text zoom 100 ignores the system font scale.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setTextZoom(100);


        // Exposes AndroidInterface to page scripts as window.tmObj.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("tmObj", new AndroidInterface(getContext()));

        // Paired with the unregister call in onDetach.
        TMLoginManager.registerLoginChangeListener(onLoginListener);

        AndroidBug5497Workaround.assistActivity(getActivity());

        WebView webView = mAgentWeb.getWebCreator().getWebView();

        int contentHeight = webView.getContentHeight();


        // Ratio is (scrollY + view height) / page height. Example: scrollY 900, view 1000, page
        // 2000 gives 0.95; scrollY 970 gives 0.985, which is above 0.98 and is rounded up to 1.0
        // so the bottom counts as fully read.
        webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (h5TotalHeight > 0) {

                    float currentPercent = (float) (scrollY + screenHeight) / (float) h5TotalHeight;

                    if (currentPercent > 0.98) {
                        currentPercent = 1.0f;
                    }
                    // Only increases are stored, so the reported percentage is the furthest point
                    // reached.
                    if (currentPercent > lastPercent) {

                        percent = currentPercent;
                        lastPercent = currentPercent;
                    }

                    // Set on the first scroll after the height is known. From then on getPercent
                    // stops using the fits-on-screen rule.
                    isScrollByUser = true;
                }
            }
        });


        webView.setPictureListener(new WebView.PictureListener() {
            @Override
            public void onNewPicture(WebView view, Picture picture) {
                // Content height is in CSS pixels; multiplying by the scale gives screen pixels
                // that can be compared with the view height.
                h5TotalHeight = view.getContentHeight() * view.getScale();
                screenHeight = view.getHeight();
            }
        });
        webView.setLongClickable(true);
        // Long presses on images, image links and phone numbers ask for both storage permissions,
        // and return true to consume the press. Any other target returns false, so the WebView's
        // default handling runs.
        webView.setOnLongClickListener(v -> {
            WebView.HitTestResult result = webView.getHitTestResult();


            if (result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE ||
                    result.getType() == WebView.HitTestResult.PHONE_TYPE ||
                    result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                TMPermission.getInstance().request(this, new OnRequestPermissionListener() {
                    @Override
                    public void onGranted(List<String> grantedPermissions) {
                        // The popup opens only when both storage permissions are granted. It
                        // receives the hit's extra (the image URL or number) and the handler that
                        // shows the saved-to-album toast.
                        if (grantedPermissions.size() == 2) {
                            String extra = result.getExtra();
                            //long click 弹窗
                            PopupWindowUtils.getInstance().show(view, extra, handler);
                        }
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        Toast.makeText(getContext(), "请开启必要的权限", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onRequested(List<String> grantedPermissions) {

                    }
                }, false, permission[1], permission[2]);
                return true;
            }

            return false;
        });

    }

    /**
     * With a logged-in member, "/undefined" is replaced by the member id, or the id is appended as
     * a path segment, and then the query parameters are added. Example:
     * "…/ArticleDetail/5/undefined" with member 7 gives
     * "…/ArticleDetail/5/7?fc_token=t&user_id=7". Logged out, the URL is made to contain
     * "/undefined", appending it when missing. url must be non-null.
     */
    private String handInner(String url, TMUser tmUser) {

        if (tmUser != null && tmUser.getMember_id() != 0) {

            if (url.contains("/undefined")) {
                url = url.replace("/undefined", "/" + tmUser.getMember_id());
            } else {
                url += "/" + tmUser.getMember_id();
            }

            url = appendParameter(tmUser, url);

        } else {
            if (!url.contains("/undefined")) {
                url += "/undefined";
            }

            // Without a user, article detail URLs get the area code as their first query
            // parameter, joined with "?".
            if (!TextUtils.isEmpty(ServerConfig.areaCode) && url.contains("ArticleDetail")) {
                url += "?area_code=" + ServerConfig.areaCode;
            }

        }

        return url;
    }


    /**
     * Only a trailing "/undefined" is replaced, using replaceLast. Logged out, the URL is returned
     * unchanged.
     */
    private String handRecommend(String url, TMUser tmUser) {
        if (tmUser != null && tmUser.getMember_id() != 0) {

            if (url.endsWith("/undefined")) {

                url = replaceLast(url, "/undefined", "/" + tmUser.getMember_id());
            }

            url = appendParameter(tmUser, url);

        }

        return url;
    }

    private String handInnerLogin(String url) {
        // Raised before the reload so the new page's history update clears the older entries.
        needClearHistory = true;
        TMUser tmUser = TMSharedPUtil.getTMUser(getContext());
        // Replaces every "/undefined", then adds the query parameters. A user must be stored,
        // because its member id is read without a null check.
        String tempUrl = url.replace("/undefined", "/" + tmUser.getMember_id());

        tempUrl = appendParameter(tmUser, tempUrl);
        return tempUrl;
    }

    /**
     * Recommended pages use the same login rewrite as inner pages.
     */
    private String handRecommendLogin(String url) {

        return handInnerLogin(url);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getActivity() instanceof H5Callback) {
            h5Callback = (H5Callback) getActivity();
        }
    }

    @Override
    public void onDetach() {
        // Removing the listener and disposing pending requests keeps login events and network
        // results from reaching a detached fragment.
        TMLoginManager.unregisterLoginChangeListener(onLoginListener);
        disposables.clear();
        super.onDetach();
    }

    /**
     * Passes the fragment's lifecycle to the WebView so its timers and media pause and resume with
     * the screen.
     */
    @Override
    public void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    /**
     * Destroys the WebView together with the fragment's view.
     */
    @Override
    public void onDestroyView() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroyView();
    }


    @Override
    public boolean onKeyBack() {
        // The URL is read before going back, so the info of the page being left can be removed and
        // its leave event tracked with the UUID from informationCallback.
        String url = mAgentWeb.getWebCreator().getWebView().getUrl();
        boolean isGoBack = mAgentWeb.back();

        if (isGoBack) {
            JSInfo jsInfo = infoHashMap.remove(url);
            if (jsInfo != null) {
                Track.disDetail(jsInfo.informationId, mUUID);
            }

            // After going back, the host receives the info of the page now shown, which is null if
            // that page never reported any.
            if (h5Callback != null) {
                String url1 = mAgentWeb.getWebCreator().getWebView().getUrl();
                JSInfo jsInfo1 = infoHashMap.get(url1);
                h5Callback.updateJsInfo(jsInfo1);
            }
        }
        return isGoBack;
    }

    /**
     * The first report for a URL is stored as given. Later non-null reports are merged into the
     * existing object, so references to it that are already held see the new values.
     */
    private void putInfo(String url, JSInfo jsInfo) {
        boolean containsKey = infoHashMap.containsKey(url);
        if (!containsKey) {
            infoHashMap.put(url, jsInfo);
        } else {
            if (jsInfo != null) {
                JSInfo jsInfo1 = infoHashMap.get(url);
                jsInfo1.update(jsInfo);
            }
        }

    }

    /**
     * 收藏
     */
    @Override
    public void handleStar() {
        // Acts only on pages that reported a non-zero information id.
        String url = mAgentWeb.getWebCreator().getWebView().getUrl();
        JSInfo jsInfo = infoHashMap.get(url);
        if (jsInfo == null || jsInfo.informationId == 0) return;

        // A null result means no user is logged in; the host is asked to report a track, and no
        // request is made.
        TMUser tmUser = CommonUtils.toLogin(getContext());
        if (tmUser == null) {

            h5Callback.reportTrack();

            return;
        }
        int userId = tmUser.getMember_id();
        Observable<BaseResult> mObservable;
        // A non-zero starId means the page is already starred, so it is removed. Type 1 uses the
        // single-article endpoints and every other type the theme endpoints. Statistics are sent
        // before the request's result is known.
        if (jsInfo.starId != 0) {
            // 取消收藏
            if (jsInfo.type == 1) {
                // 单个咨询取消收藏
                mObservable = Api.getInstance().service.deleteStar(jsInfo.informationId, userId);
                StatisticsManager.collect(tmUser.getMobile(), String.valueOf(plateId), getWebTitle(), 4, false);
            } else {
                // 专题取消收藏
                mObservable = Api.getInstance().service.deleteThemeinStar(jsInfo.informationId, userId);
                StatisticsManager.collect(tmUser.getMobile(), String.valueOf(plateId), getWebTitle(), 1, false);
            }
        } else {
            // 收藏
            Star star = getStar();
            if (jsInfo.type == 1) {
                // 单个咨询收藏
                mObservable = Api.getInstance().service.addStar(jsInfo.informationId, userId, true, null, JsonUtils.toJson(star), 1);
                StatisticsManager.collect(tmUser.getMobile(), String.valueOf(plateId), getWebTitle(), 4, true);
            } else {
                // 专题收藏
                mObservable = Api.getInstance().service.addThemeStar(jsInfo.informationId, userId, "true", null, JsonUtils.toJson(star), 1);
                StatisticsManager.collect(tmUser.getMobile(), String.valueOf(plateId), getWebTitle(), 1, true);
            }
        }

        // The request runs on the io scheduler and its result is handled on the main thread. The
        // jsInfo captured here is the object stored in infoHashMap, so the toggle below persists
        // for the page.
        Disposable disposable = mObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult>() {
                    @Override
                    public void accept(BaseResult baseResult) throws Exception {
                        // Any code other than 200 leaves starId unchanged and shows a network
                        // error toast.
                        if (baseResult.code != 200) {
                            ToastUtils.showToast(getContext(), "网络错误");
                        } else {
                            if (jsInfo.starId > 0) {
                                // 已收藏 取消收藏
                                jsInfo.starId = 0;
                                Track.disCollect(jsInfo.informationId);
                                ToastUtils.showToast(getContext(), "取消收藏成功");
                                GSEventManager.getInstance(getContext()).collectionEvent(plateId, getWebTitle(), originalLoadUrl, false);


                                if (h5Callback != null)
                                    h5Callback.updateJsInfo(jsInfo);
                            } else {
                                // 未收藏
                                Track.collect(jsInfo.informationId);
                                ToastUtils.showToast(getContext(), "收藏成功");
                                GSEventManager.getInstance(getContext()).collectionEvent(plateId, getWebTitle(), originalLoadUrl, true);

                                // After a successful add, starId is set to 1 as a flag, so the
                                // next handleStar call takes the remove branch.
                                jsInfo.starId = 1;
                                if (h5Callback != null) {
                                    h5Callback.updateJsInfo(jsInfo);
                                }

                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // The message from NetDataUtil is shown only when it is non-empty; the
                        // stack trace and log line are written either way.
                        if (!TextUtils.isEmpty(NetDataUtil.getMessage(throwable))) {
                            ToastUtils.showToast(getContext(), NetDataUtil.getMessage(throwable));
                        }
                        LogUtils.e("info", "点赞或取消操作失败");
                    }
                });
        disposables.add(disposable);

    }

    /**
     * h5url is set only for a logged-in user whose cleaned URL ends in "/undefined" or "/<member
     * id>", and that segment is cut off. Example: "…/5/7?fc_token=t&user_id=7" with member 7 gives
     * "…/5/7", then "…/5". In every other case the Star is returned without an h5url.
     */
    private Star getStar() {
        String url = mAgentWeb.getWebCreator().getWebView().getUrl();
        Star star = new Star();
        if (!TextUtils.isEmpty(url)) {
            TMUser tmUser = TMSharedPUtil.getTMUser(getContext());
            if (tmUser != null) {
                url = removeParameter(tmUser, url);
                int userId = tmUser.getMember_id();
                if (url.endsWith("/undefined")) {
                    url = replaceLast(url, "/undefined", "");
                    star.h5url = url;
                } else if (url.endsWith("/" + userId)) {
                    url = replaceLast(url, "/" + userId, "");
                    star.h5url = url;
                }

            }
        }

        return star;
    }


    @Override
    public void handleShareCallback() {
        String url = mAgentWeb.getWebCreator().getWebView().getUrl();
        JSInfo jsInfo = infoHashMap.get(url);
        // Without reported info there is no id to count, so only a log line is written.
        if (jsInfo == null || jsInfo.informationId == 0) {

            LogUtils.e("TAGTAG", "获取js信息失败");
            return;
        }
        // Increments the page's forward_num counter on the server for its type. The returned
        // subscription is kept so onDetach can dispose of it.
        Disposable disposable = UIUtils.incNum(getActivity(), jsInfo.informationId, "forward_num", jsInfo.type, 2);
        disposables.add(disposable);
        Track.share(jsInfo.informationId);
    }

    @Override
    public boolean canReprint() {
        String url = mAgentWeb.getWebCreator().getWebView().getUrl();
        JSInfo jsInfo = infoHashMap.get(url);
        // Reprinting is allowed when no info is known or isReprint is non-zero. Only a reported
        // isReprint of 0 forbids it.
        if (jsInfo == null || jsInfo.isReprint != 0) {

            return true;
        } else {

            return false;
        }
    }

    /**
     * 去掉用户参数后的分享地址
     */
    @Override
    public String getShareLoadUrl() {
        // Example with member 7: "…/5/7?fc_token=t&user_id=7" becomes "…/5/7" and then
        // "…/5/undefined". Logged out, the current URL is returned unchanged, including null when
        // the WebView has none.
        String url = mAgentWeb.getWebCreator().getWebView().getUrl();
        if (!TextUtils.isEmpty(url)) {
            TMUser tmUser = TMSharedPUtil.getTMUser(getContext());
            if (tmUser != null) {
                url = removeParameter(tmUser, url);
                int userId = tmUser.getMember_id();
                if (!TextUtils.isEmpty(url) && url.endsWith("/" + userId)) {
                    url = replaceLast(url, "/" + userId, "/undefined");
                }
            }
        }

        return url;
    }

    private static String replaceLast(String text, String oldText, String newText) {
        // Example: replaceLast("a/7/b/7", "/7", "/x") gives "a/7/b/x". If oldText is absent, the
        // text is returned unchanged.
        int lastIndex = text.lastIndexOf(oldText);
        if (lastIndex > -1) {
            return text.substring(0, lastIndex)
                    + newText
                    + text.substring(lastIndex + oldText.length());
        } else {
            return text;
        }
    }

    /**
     * Title of the page currently shown; it can be null before a page has loaded.
     */
    public String getWebTitle() {
        return mAgentWeb.getWebCreator().getWebView().getTitle();
    }


    /**
     * Message code sent to handler after an image is saved; handler shows the saved-to-album toast
     * for it.
     */
    public static final int SUCCESS_GET_CONTACT = 10011;


    /**
     * Request code for the Matisse picker, checked in onActivityResult and onActivityResultAboveL.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10100;
    /**
     * Single-Uri callback from openFileChooser; cleared after a result is delivered.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Uri-array callback from onShowFileChooser; cleared after every answer, including null.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;


    /**
     * Changed only by onShowFileChooser. Any value containing "video", such as "video/mp4", makes
     * the picker show videos; everything else shows images.
     */
    private String h5ChooseMediaType = "image";

    private void openImageChooserActivity() {
        //设置选择图片/影片
        Set<MimeType> mimeType;
        if (h5ChooseMediaType.contains("video")) {
            mimeType = MimeType.ofVideo();
        } else {
            mimeType = MimeType.ofImage();
        }


        TMPermission.getInstance().request(this, new OnRequestPermissionListener() {
            @Override
            public void onGranted(List<String> grantedPermissions) {
                // The picker opens only when both storage permissions are granted. It shows a
                // single media type, allows one item and has the camera switched off.
                if (grantedPermissions.size() == 2) {
                    Matisse.from(H5Fragment.this)
                            .choose(mimeType)
                            .countable(false)
                            .capture(false)//是否需要开启拍摄
                            .captureStrategy(
                                    new CaptureStrategy(true, getActivity().getPackageName() + ".ui.NewsFileProvider"))
                            .maxSelectable(1)//最大选择数目
                            .showSingleMediaType(true)
                            .imageEngine(new NewsGlide4Engine())
                            .forResult(FILE_CHOOSER_RESULT_CODE);
                }
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                // When storage is denied, the app settings screen is opened so the user can grant
                // the permissions there.
                TMPermission.getInstance().openPermissionSetting(getActivity());
                Toast.makeText(getContext(), "请开启必要的权限", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRequested(List<String> grantedPermissions) {

            }
        }, permission[1], permission[2]);


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null intent, for example from a cancelled picker, is handled before the request code
        // is checked. The array callback is answered with null and cleared, so the WebView can
        // open a chooser again.
        if (data == null) {
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
            }
            return;
        }

        if (requestCode == FILE_CHOOSER_RESULT_CODE) {

            // Both callbacks empty means no chooser is waiting, so the result is ignored.
            if (mUploadMessage == null && mUploadCallbackAboveL == null) {
                return;
            }

            // The array callback wins when both are set.
            if (mUploadCallbackAboveL != null) {

                onActivityResultAboveL(requestCode, resultCode, data);

            } else {

                // The single-Uri callback receives only the first picked Uri. The field is cleared
                // even when the picker returned nothing.
                List<Uri> uriList = Matisse.obtainResult(data);

                if (uriList.size() > 0) {
                    Uri uri = uriList.get(0);
                    mUploadMessage.onReceiveValue(uri);
                }
                mUploadMessage = null;
            }

        }
    }


    /**
     * Answers the array callback with a one-element array. For video, the path in
     * "extra_result_video_uri" is converted to a MediaStore content Uri, and null is sent if that
     * fails. For images, the first picked Uri is sent, and the element stays null when none was
     * picked. The callback is then cleared.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = new Uri[1];
        if (h5ChooseMediaType.contains("video")) {
            String videoUrl = intent.getStringExtra("extra_result_video_uri");
            //需要传入mediastore的content形式的uri
            Uri contentUri = UIUtils.getMediaUriFromPath(getContext(), videoUrl);
            if (contentUri != null) {
                results[0] = contentUri;
            } else {
                results = null;
            }
        } else {
            List<Uri> uriList = Matisse.obtainResult(intent);
            if (uriList.size() > 0) {
                results[0] = uriList.get(0);
            }
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }


    /**
     * Created with the looper of the thread that builds the fragment. It handles
     * SUCCESS_GET_CONTACT by toasting with the WebView's context.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SUCCESS_GET_CONTACT) {
                ToastUtils.showToast(mAgentWeb.getWebCreator().getWebView().getContext(), "已保存到相册");
            }
        }
    };

    @Override
    public void onReStart() {
    }


    private class AndroidInterface {

        private Context context;

        AndroidInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void fcJsOpenScheme(String scheme) {
            // Any string from the page becomes an ACTION_VIEW intent. It is started only while the
            // fragment is attached to an activity.
            Uri uri = Uri.parse(scheme);

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // as from a browser: only an app that takes links from web pages opens
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            if (getActivity() != null) {
                getActivity().startActivity(intent);
            }
        }


        @JavascriptInterface
        public void nativeTopIcon(String nativeTopIconStr) {


            // Empty input is ignored. Otherwise the JSON is parsed and passed to the host, which
            // must implement H5Callback.
            if (!TextUtils.isEmpty(nativeTopIconStr)) {
                Gson gson = new Gson();
                NativeTopIcon nativeTopIcon = gson.fromJson(nativeTopIconStr, NativeTopIcon.class);
                h5Callback.upDateNativeTopIcon(nativeTopIcon);
            }
        }

        @JavascriptInterface
        public String getTMUser() {
            // Returns an empty string when there is no context or no stored user. Otherwise it
            // returns JSON with the profile fields, the token and this device's id.
            TMUser tmUser = null;
            if (context != null) {
                tmUser = TMSharedPUtil.getTMUser(context);
            }

            if (tmUser == null) {
                return "";
            } else {

                WebUser webUser = new WebUser();

                webUser.head_pic = tmUser.getHead_pic();
                webUser.member_code = tmUser.getMember_code();
                webUser.member_id = tmUser.getMember_id();
                webUser.member_name = tmUser.getMember_name();
                webUser.member_nickname = tmUser.getMember_nickname();
                webUser.member_real_name = tmUser.getMember_real_name();
                webUser.mobile = tmUser.getMobile();
                webUser.token = tmUser.getToken();
                webUser.device_code = DeviceIdUtils.getDeviceId(context);


                Gson gson = new Gson();
                String json = gson.toJson(webUser);
                Log.d("info", "====设备id====" + DeviceIdUtils.getDeviceId(context));
                return json;
            }
        }

        /**
         * 返回登录页面
         */
        @JavascriptInterface
        public void goToLogin() {
            // The login screen is opened by an implicit intent whose action is the app's package
            // name plus ".usercenter.login". The host is also asked to report a track.
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    String packageName = getActivity().getPackageName() + ".usercenter.login";
                    Intent intent = new Intent(packageName);
                    getActivity().startActivity(intent);
                    h5Callback.reportTrack();
                });
            }
        }


        /**
         * 打开图集详情
         *
         * @param imagesID   图集的id
         * @param imagesType 图集的类型
         */
        @JavascriptInterface
        public void imagesDetailCallback(int imagesID, int imagesType) {
            //需要获取到图集的id 和type 类型应当为web使用int类型
            if (imagesID == 0) {
                // An id of 0 is rejected with an error toast; any other id opens the gallery
                // screen with the given type.
                Toast.makeText(this.context, "参数错误", Toast.LENGTH_SHORT).show();
            } else {
                if (context != null) {
                    NavigateUtils.navigate2Pic(context, imagesID, imagesType, "");
                }
            }
        }

        /**
         * 打开视频详情
         *
         * @param videoID 视频的id
         */
        @JavascriptInterface
        public void videoDetailCallback(int videoID) {
            // An id of 0 is rejected with an error toast; any other id opens the video screen.
            if (videoID == 0) {
                Toast.makeText(this.context, "参数错误", Toast.LENGTH_SHORT).show();
            } else {
                if (context != null) {
                    NavigateUtils.navigate2Video(context, videoID);
                }
            }
        }

        @JavascriptInterface
        public void informationCallback(String informationJson) {
            LogUtils.e("TAGTAG", informationJson);
            // 一旦进入单个页面，所需要的数据在infoMap中寻找
            if (getActivity() == null) {
                return;
            }
            // Moved to the UI thread because WebView.getUrl must be called there.
            getActivity().runOnUiThread(() -> {
                try {
                    WebView webView = mAgentWeb.getWebCreator().getWebView();
                    // A JSON parse that yields null skips the host update and tracking, but
                    // putInfo still runs for the current URL.
                    JSInfo jsInfo = JsonUtils.fromJson(informationJson, JSInfo.class);
                    if (h5Callback != null && jsInfo != null) {
                        h5Callback.updateJsInfo(jsInfo);
                        // Records a news footprint using the cleaned URL from getStar, and the
                        // page title twice.
                        FootprintUtils.addNewsFootprint(getStar(), jsInfo.type, getContext(), jsInfo.informationId, jsInfo.title, jsInfo.title);

                        // A fresh UUID ties this detail-show event to the leave event that
                        // onKeyBack sends with the same value.
                        mUUID = TrackUtils.createUUID();
                        Track.showDetail(jsInfo.informationId, mUUID);

                    }
                    String url = webView.getUrl();
                    putInfo(url, jsInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

        }

        @JavascriptInterface
        public void outlinkCallback(String json) {
            LogUtils.e("TAGTAG", json);
            // Only a successfully parsed payload is recorded as an external-link footprint.
            OutLink outLink = JsonUtils.fromJson(json, OutLink.class);
            if (outLink != null) {
                FootprintUtils.addExtUrlFootprint(context, outLink.informationId, outLink.appId, outLink.url);
            }
        }

        @JavascriptInterface
        public void livenewsCallback(String json) {
            LogUtils.e("TAGTAG", json);
        }

        @JavascriptInterface
        public void togoMatrix(int memberId) {
            if (context != null) {
                try {
                    // The class is looked up by name at run time. If it or its static
                    // startPersonMatrix(Context, int) is missing, the exception is caught and a
                    // failure toast is shown.
                    Class<?> aClass = Class.forName("com.ixnevex.matrixnum.utils.StartClassUtils");
                    // 通过反射调用静态方法 startPersonMatrix(Context, int)
                    Method method = aClass.getMethod("startPersonMatrix", Context.class, int.class);
                    // For a static method, Method.invoke ignores its first argument, so passing
                    // the Method object there has no effect.
                    method.invoke(method, context, memberId);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(context, context.getResources().getString(R.string.tm_qing_news_turn_fail));
                }
            }
        }


        @JavascriptInterface
        public void tmShareCallBack(String title, String url, String content, String iconUrl) {

            // ShareH5Utils takes the icon before the content, so the bridge's arguments are
            // reordered in that call.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //分享工具快捷方法
                    ShareH5Utils.share(H5Fragment.this, title, url, iconUrl, content, plateId);
                }
            });
        }

        @JavascriptInterface
        public void miracast(String json) {

            // Reuses JSInfo only to read its url field. A missing payload or empty url does
            // nothing.
            JSInfo jsInfo = JsonUtils.fromJson(json, JSInfo.class);
            if (jsInfo == null || TextUtils.isEmpty(jsInfo.url))
                return;
            Intent intent = new Intent(getContext(), SearchDialogActivity.class);
            intent.putExtra("video_url", jsInfo.url);
            startActivity(intent);
        }


        @JavascriptInterface
        public void fcJsStartRecord() {

            // Requests only RECORD_AUDIO, so the grant callback expects a list of size 1.
            TMPermission.getInstance().request(H5Fragment.this, new OnRequestPermissionListener() {
                @Override
                public void onGranted(List<String> grantedPermissions) {
                    if (grantedPermissions.size() == 1) {
                        // A second start request while recording only shows a toast.
                        if (!isRecordStart) {
                            isRecordStart = true;
                            ToastUtils.showToast(getActivity(), "开始录音");
                            RecordUtils.getInstance().startRecording();
                        } else {
                            ToastUtils.showToast(getActivity(), "正在录音");
                        }
                    }
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {
                    TMPermission.getInstance().openPermissionSetting(getActivity());
                    Toast.makeText(getContext(), "请开启必要的权限", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onRequested(List<String> grantedPermissions) {

                }
            }, false, permission[0]);
        }

        @JavascriptInterface
        public String fcJsStopRecord() throws Exception {

            // Returns null when no recording is running. Otherwise it stops recording and returns
            // JSON holding the file path and the file as a base64 "data:audio/mpeg" URI.
            // Exceptions from reading the file propagate to the bridge.
            if (isRecordStart) {
                isRecordStart = false;
                ToastUtils.showToast(getActivity(), "停止录音");
                RecordJson recordJson = new RecordJson();
                String path = RecordUtils.getInstance().stopRecording();
                recordJson.path = path;
                recordJson.data = "data:audio/mpeg;base64," + RecordUtils.encodeBase64File(path);
                Gson gson = new Gson();

                return gson.toJson(recordJson);
            }

            return null;
        }

        /**
         * Passes the page-supplied path unchanged to RecordUtils for deletion.
         */
        @JavascriptInterface
        public void fcJsDeleteRecord(String fileStr) {
            RecordUtils.getInstance().deldeRecord(fileStr);
        }

        @JavascriptInterface
        public void fcJsSaveBitMap(String imgUrl) {
            TMPermission.getInstance().request(H5Fragment.this, new OnRequestPermissionListener() {
                @Override
                public void onGranted(List<String> grantedPermissions) {

                    // The image is saved only when both storage permissions are granted.
                    if (grantedPermissions.size() == 2) {

                        UIUtils.saveBitMape(getActivity(), imgUrl, new UIUtils.GetPicCallBack() {
                            @Override
                            public void success(boolean isSuccess) {
                                String methodName = "saveBitmapCallback";
                                int result = 0;

                                // On success, the handler shows the saved-to-album toast. Either
                                // way the page's saveBitmapCallback is called with "1" for success
                                // or "0" for failure.
                                if (isSuccess) {
                                    result = 1;
                                    handler.sendEmptyMessage(SUCCESS_GET_CONTACT);
                                }

                                mAgentWeb.getJsAccessEntrace().quickCallJs(methodName, String.valueOf(result));

                            }
                        });

                    }
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {
                    Toast.makeText(getContext(), "请开启必要的权限", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onRequested(List<String> grantedPermissions) {

                }
            }, false, permission[1], permission[2]);
        }

        /**
         * Dispatches on the component name. Three names get dedicated extras. Other names
         * containing "Activity" start that activity, or do nothing on external pages. Names
         * containing "Fragment" open through TMNewsNavigateActivity. Any other name is ignored.
         * Parse errors, missing classes and bad numbers are caught and printed.
         */
        @JavascriptInterface
        public void h5h5ToNative(String componentName, String param) {

            // An empty component name returns at once.
            if (TextUtils.isEmpty(componentName)) {
                return;
            }


            try {

                NaviteParams naviteParams = null;

                // param is optional; without it, naviteParams stays null and no extras are added.
                if (!TextUtils.isEmpty(param)) {
                    Gson gson = new Gson();
                    naviteParams = gson.fromJson(param, NaviteParams.class);
                }


                if ("org.jer.app.ui.DiscloseJavaActivity".equals(componentName)) {

                    Class<?> clazz = Class.forName(componentName);

                    String specID = "";
                    String type = "create";
                    Intent intent1 = new Intent(getActivity(), clazz);
                    // specID and the "create" disclose type are passed only when parameters were
                    // supplied.
                    if (naviteParams != null) {
                        specID = naviteParams.specID;
                        intent1.putExtra("specID", specID);
                        intent1.putExtra("disclose_type", type);
                    }

                    startActivity(intent1);

                } else if ("org.jer.app.ui.VideoPlayJavaActivity".equals(componentName)) {
                    Class<?> clazz = Class.forName(componentName);

                    Intent intent1 = new Intent(getActivity(), clazz);
                    // The news id from the parameters is passed as "news_Id".
                    if (naviteParams != null) {

                        String newsID = naviteParams.newsId;

                        intent1.putExtra("news_Id", newsID);
                    }

                    startActivity(intent1);

                } else if ("com.pelnelix.ventures.tm_qing_news.ui.TMNewsNavigateActivity".equals(componentName)) {


                    Intent intent1 = new Intent(getActivity(), TMNewsNavigateActivity.class);

                    if (naviteParams != null) {

                        // androidParams must be non-null when param is given. Only the four known
                        // names are copied.
                        if (!naviteParams.androidParams.isEmpty()) {

                            List<NaviteParams.AndroidParams> androidParamsList = naviteParams.androidParams;

                            for (NaviteParams.AndroidParams androidParams : androidParamsList) {

                                if (androidParams.name.equals("title_name")) {

                                    intent1.putExtra("title_name", androidParams.value);

                                } else if (androidParams.name.equals("service_id")) {

                                    // service_id and plate_id are parsed as ints, so a non-numeric
                                    // value throws and nothing is opened.
                                    intent1.putExtra("service_id", Integer.parseInt(androidParams.value));

                                } else if (androidParams.name.equals("plate_id")) {

                                    intent1.putExtra("plate_id", Integer.parseInt(androidParams.value));
                                } else if (androidParams.name.equals("is_political")) {

                                    // Example: value "1" gives true, while "0" or any other
                                    // integer gives false.
                                    intent1.putExtra("is_political", Integer.parseInt(androidParams.value) == 1 ? true : false);
                                }
                            }
                        }
                    }

                    startActivity(intent1);

                } else {

                    // Copies every pair into one JSON object with string values. Example:
                    // [{title_name, A}, {id, 3}] gives {"title_name":"A","id":"3"}. title_name is
                    // also kept for the fragment screen's title.
                    JsonObject jsonObject = new JsonObject();

                    String title_name = "";
                    if (naviteParams != null) {

                        if (!naviteParams.androidParams.isEmpty()) {

                            List<NaviteParams.AndroidParams> androidParamsList = naviteParams.androidParams;

                            for (NaviteParams.AndroidParams androidParams : androidParamsList) {

                                jsonObject.addProperty(androidParams.name, androidParams.value);

                                if (androidParams.name.equals("title_name")) {

                                    title_name = androidParams.value;
                                }
                            }
                        }
                    }


                    // "Activity" is checked first, so a name containing both words takes the
                    // activity path.
                    if (componentName.contains("Activity")) {

                        // On external pages no arbitrary activity is started from a page-supplied
                        // name.
                        if (isExternal) {
                            return;
                        }

                        Class<?> clazz = Class.forName(componentName);

                        Intent intent1 = new Intent(getActivity(), clazz);

                        // The same JSON is sent under both "paramStr" and "json_parameter", and
                        // only when parameters were supplied.
                        if (naviteParams != null) {

                            if (!naviteParams.androidParams.isEmpty()) {

                                intent1.putExtra("paramStr", jsonObject.toString());
                                intent1.putExtra("json_parameter", jsonObject.toString());
                            }
                        }
                        startActivity(intent1);
                    } else if (componentName.contains("Fragment")) {


                        Bundle bundle = new Bundle();
                        if (naviteParams != null) {

                            if (!naviteParams.androidParams.isEmpty()) {

                                bundle.putString("paramStr", jsonObject.toString());
                                bundle.putString("json_parameter", jsonObject.toString());
                            }
                        }
                        // The fragment name, title and bundle go to TMNewsNavigateActivity, which
                        // hosts the named fragment.
                        TMNewsNavigateActivity.navigate2Fragment(getContext(), componentName, title_name, bundle);

                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
            }


        }


        @JavascriptInterface
        public void addComment(int informationId, String title, String url) {
            // Posted to the WebView's thread because getWebTitle and getShareLoadUrl read the
            // WebView. An empty title or url falls back to the current page title and its share
            // URL without user parameters.
            mAgentWeb.getWebCreator().getWebView().post(() -> {
                String webTitle = TextUtils.isEmpty(title) ? getWebTitle() : title;
                String webUrl = TextUtils.isEmpty(url) ? getShareLoadUrl() : url;
                GSEventManager.getInstance(getContext()).addCommentEvent(informationId, webTitle, webUrl);
            });
        }

        @JavascriptInterface
        public void starInfo(int informationId, String title, String url) {

            // Same fallbacks as addComment; reports a like event instead of a comment.
            mAgentWeb.getWebCreator().getWebView().post(() -> {
                String webTitle = TextUtils.isEmpty(title) ? getWebTitle() : title;
                String webUrl = TextUtils.isEmpty(url) ? getShareLoadUrl() : url;
                GSEventManager.getInstance(getContext()).like(informationId, webTitle, webUrl);
            });
        }

        @JavascriptInterface
        public void fcCloseWebView() {

            // Closes the whole host activity, not just this fragment, on the UI thread.
            getActivity().runOnUiThread(() -> getActivity().finish());
        }
    }
}
