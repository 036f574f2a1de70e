/*
 * Scans a QR code, or takes text decoded from an album image, and routes the result: promotion
 * codes go to the server as device records, sign-in links go back to the caller, allowed web
 * addresses open in an embedded AgentWeb page, and other text is shown as plain content. Scanning
 * starts once camera permission is granted, while the app config with its host allow list loads at
 * the same time. A scan can arrive before that config does, so the content is kept in mContentRes
 * and initWeb runs again when the config lands. The loaded page talks back through the "tmObj"
 * bridge, which feeds the star, share and top-right icon state that the toolbar buttons act on. A
 * login listener reloads the page with the new member id and token, and onDestroy unregisters it.
 */
package com.pelnelix.ventures.qrcode;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.devkit.ServerConfig;
import com.pelnelix.ventures.devkit.TmDevkit;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.pelnelix.ventures.devkit.web.TmHttpsWebViewClient;
import com.pelnelix.ventures.qrcode.network.Api;
import com.pelnelix.ventures.qrcode.pojo.BaseResult;
import com.pelnelix.ventures.qrcode.pojo.JSInfo;
import com.pelnelix.ventures.qrcode.pojo.NativeTopIcon;
import com.pelnelix.ventures.qrcode.pojo.QAContentResp;
import com.pelnelix.ventures.qrcode.pojo.Star;
import com.pelnelix.ventures.qrcode.pojo.WebUser;
import com.pelnelix.ventures.qrcode.utils.CommonUtils;
import com.pelnelix.ventures.qrcode.utils.DeviceIdUtils;
import com.pelnelix.ventures.qrcode.utils.NavigateUtils;
import com.pelnelix.ventures.qrcode.utils.ShareUtils;
import com.pelnelix.ventures.tools.TMLoginManager;
import com.pelnelix.ventures.tools.TMStatusBarUtil;
import com.quavovik.permissionlib.OnRequestPermissionListener;
import com.quavovik.permissionlib.TMPermission;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QRActivity extends AppCompatActivity {

    private TextView tvTitle, tvContent;
    private ImageView imvShare, imvStar, icNativeTop;
    private ViewGroup webContainer;
    /**
     * title, description and sharePic are copied from the page's information record in
     * updateJsInfo and used by the share button; mContentRes holds the last scanned content that
     * has not yet been rendered; themeColor is the title text color string, used to tint the
     * icons.
     */
    private String title, description, sharePic, mContentRes, themeColor;
    /**
     * Set to the information id in updateJsInfo and passed to ShareUtils when the page itself asks
     * to share.
     */
    private int plateId;
    private AgentWeb agentWeb;
    /**
     * Set just before a post-login reload so doUpdateVisitedHistory wipes the back stack once, and
     * the user cannot go back to the logged-out page.
     */
    private boolean needClearHistory;
    private JSInfo jsInfo;
    private NativeTopIcon nativeTopIcon;

    /**
     * Prefix of a promotion QR payload; its nine characters match the substring(0, 9) check in
     * getNmTrack.
     */
    private static final String startString = "Promotion";
    private String[] permissiont = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private CompositeDisposable disposable = new CompositeDisposable();

    /**
     * mConfigLoaded stays false until getConfig finishes, either way, and initWeb refuses to run
     * before then. mWhiteList has three states read by isWhite: null rejects every host, empty
     * allows every host, otherwise it holds host entries.
     */
    private boolean mConfigLoaded;
    private List<String> mWhiteList = new ArrayList<>();
    private TMLoginManager.OnLoginListener onLoginListener = new TMLoginManager.OnLoginListener() {
        @Override
        public void onLogin() {
            if (agentWeb == null) return;
            String currentUrl = agentWeb.getWebCreator().getWebView().getUrl();
            if (!TextUtils.isEmpty(currentUrl)) {
                needClearHistory = true;
                TMUser tmUser = TMSharedPUtil.getTMUser(QRActivity.this);
                currentUrl = currentUrl.replace("/undefined", "/" + tmUser.getMember_id());
                if (currentUrl.contains("?")) {
                    currentUrl += "&fc_token=" + tmUser.getToken();
                } else {
                    currentUrl += "?fc_token=" + tmUser.getToken();
                }
                agentWeb.getUrlLoader().loadUrl(currentUrl);
            }
        }

        @Override
        public void onLogout() {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TmDevkit.init(this);
        setContentView(R.layout.qr_activity_qr);
        webContainer = findViewById(R.id.container);
        tvContent = findViewById(R.id.tv_content);
        imvShare = findViewById(R.id.share);
        imvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (agentWeb == null) return;
                // jsInfo is null until the page calls informationCallback, so the information id
                // then falls back to 0.
                ShareUtils.share(QRActivity.this, title, agentWeb.getWebCreator().getWebView().getUrl(), sharePic, description, jsInfo == null ? 0 : jsInfo.informationId);
            }
        });
        imvStar = findViewById(R.id.star);
        imvStar.setOnClickListener(v -> {
            handleStar();
        });
        // Must run after imvShare and imvStar are found, because initToolBar applies the theme
        // color filter to both.
        initToolBar();

        icNativeTop = findViewById(R.id.icNativeTop);
        icNativeTop.setOnClickListener(v -> {
            // nativeTopIcon is set only by the page's nativeTopIcon bridge call, and the icon
            // becomes visible only after that call.
            if (!TextUtils.isEmpty(nativeTopIcon.getTopRightUrl())) {
                String url = nativeTopIcon.getTopRightUrl();
                // A "tm:" value carries JSON instead of a URL: "android_src" names the activity
                // class to start and "android_params" is passed on as the "json_parameter" extra.
                // Any other value is loaded in the web view.
                if (url.startsWith("tm:")) {
                    url = url.replace("tm:", "");
                    // only a page of an allowed site names a screen to open
                    if (!isWhite(agentWeb.getWebCreator().getWebView().getUrl())) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(url);
                        String className = jsonObject.optString("android_src");
                        Class targetActivityClass = Class.forName(className);
                        Intent intent = new Intent(this, targetActivityClass);
                        //开始跳转
                        intent.putExtra("json_parameter", jsonObject.optString("android_params"));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    agentWeb.getUrlLoader().loadUrl(nativeTopIcon.getTopRightUrl());
                }
            }
        });
        // Runs asynchronously; its callback calls initWeb, which renders any content scanned
        // before the config arrived.
        getConfig();
        TMPermission.getInstance().requestByDialog(this, "申请获取相机,存储权限，用于获取相机扫码或相册二维码图片识别，并完整使用其他与相机,存储相关的功能", false, new OnRequestPermissionListener() {
            @Override
            public void onGranted(List<String> grantedList) {
                if (grantedList.contains(Manifest.permission.CAMERA)) {
                    // The scan result comes back through onActivityResult.
                    new IntentIntegrator(QRActivity.this).setOrientationLocked(true)
                            .setCaptureActivity(QRScannerActivity.class)
                            .initiateScan();
                }
            }

            @Override
            public void onDenied(List<String> deniedList) {
                TMPermission.getInstance().openPermissionSetting(QRActivity.this);
                Toast.makeText(QRActivity.this, "请开启必要的权限", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRequested(List<String> requestedList) {
            }
        }, permissiont);
        TMLoginManager.registerLoginChangeListener(onLoginListener);
        AndroidBug5497Workaround.assistActivity(this);
    }


    /**
     * Not logged in: opens the login screen through the action "<package>.usercenter.login" and
     * stops. Logged in: starId 0 means not yet starred, so it adds a star, otherwise it deletes
     * one. jsInfo.type 1 picks the plain star endpoints and any other type picks the theme ones.
     * Nothing happens until the page has reported a non-zero information id.
     */
    public void handleStar() {
        String currentUrl = agentWeb.getWebCreator().getWebView().getUrl();

        if (jsInfo == null || jsInfo.informationId == 0) return;
        TMUser tmUser = TMSharedPUtil.getTMUser(this);
        if (tmUser == null) {
            String registerAction = getPackageName() + ".usercenter.login";
            Intent intent = new Intent(registerAction);
            startActivity(intent);
            return;
        }
        int memberId = tmUser.getMember_id();
        Observable<BaseResult> observable;
        if (jsInfo.starId == 0) {
            Star star = getStar();
            if (jsInfo.type == 1) {
                observable = Api.getInstance().service.addStar(jsInfo.informationId, memberId, true, null, new Gson().toJson(star), 1);
            } else {
                //收藏主题相关
                observable = Api.getInstance().service.addThemeStar(jsInfo.informationId, memberId, "true", null, new Gson().toJson(star), 1);
            }
        } else {
            if (jsInfo.type == 1) {
                observable = Api.getInstance().service.deleteStar(jsInfo.informationId, memberId);
            } else {
                //删除主题相关
                observable = Api.getInstance().service.deleteThemeinStar(jsInfo.informationId, memberId);
            }
        }
        // On code 200 the local starId is flipped to 1 or 0 without asking the server for the real
        // id. updateJsInfo then redraws the icon.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(baseResult -> {
            if (baseResult.code != 200) {
                Toast.makeText(QRActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            } else {
                if (jsInfo.starId > 0) {
                    jsInfo.starId = 0;
                    Toast.makeText(QRActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                    updateJsInfo(jsInfo);
                } else {
                    jsInfo.starId = 1;
                    Toast.makeText(QRActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                    updateJsInfo(jsInfo);
                }
            }
        }, throwable -> {
            Toast.makeText(QRActivity.this, "点赞或取消操作失败", Toast.LENGTH_SHORT).show();
            LogUtils.e("info", "点赞或取消操作失败");
        });
    }

    /**
     * With no record or an id of 0, the star is hidden and share stays visible. Otherwise the
     * isShowShare and isShowStar flags (0 hides) decide visibility, and starId picks the yellow or
     * white star.
     */
    private void updateJsInfo(JSInfo jsInfo) {
        if (jsInfo == null || jsInfo.informationId == 0) {
            imvStar.setVisibility(View.GONE);
            imvShare.setVisibility(View.VISIBLE);
            return;
        }
        if (jsInfo.isShowShare == 0) {
            imvShare.setVisibility(View.GONE);
        } else {
            imvShare.setVisibility(View.VISIBLE);
        }
        if (jsInfo.isShowStar == 0) {
            imvStar.setVisibility(View.GONE);
        } else {
            imvStar.setVisibility(View.VISIBLE);
        }
        if (jsInfo.starId != 0) {
            //收藏过 高亮
            imvStar.clearColorFilter();
            imvStar.setImageResource(R.mipmap.tm_qr_star_yellow);
            // setImageResource does not restore the tint that was cleared just above, so the theme
            // color is applied again to both star images.
            if (themeColor != null) imvStar.setColorFilter(Color.parseColor(themeColor));
        } else {
            imvStar.clearColorFilter();
            imvStar.setImageResource(R.mipmap.tm_qr_star_white);
            if (themeColor != null) imvStar.setColorFilter(Color.parseColor(themeColor));
        }

        title = jsInfo.title;
        description = jsInfo.description;
        sharePic = jsInfo.share_pic;
        plateId = jsInfo.informationId;
    }


    /**
     * h5url stays unset when the web view has no current URL.
     */
    private Star getStar() {
        String currentUrl = agentWeb.getWebCreator().getWebView().getUrl();
        Star star = new Star();
        if (!TextUtils.isEmpty(currentUrl)) {
            star.h5url = currentUrl;
        }
        return star;
    }


    /**
     * Hides the action bar and draws a custom toolbar under a translucent status bar. The toolbar
     * is made taller by the status bar height and padded down by the same amount, so its content
     * sits below the status bar. For its background, a stored title bar bitmap wins over the theme
     * color string.
     */
    private void initToolBar() {
        TMStatusBarUtil.translucentStatusBar(this, true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        TextView backView = findViewById(R.id.back);
        backView.setOnClickListener(v -> finish());
        tvTitle = findViewById(R.id.dc_title_tv);
        // The try covers only the title text color; a color string that parseColor rejects leaves
        // the default colors in place.
        try {
            themeColor = TMSharedPUtil.getTMTitleTextColor(getApplicationContext());
            if (themeColor != null) {
                int c = Color.parseColor(themeColor);

                tvTitle.setTextColor(c);

                backView.setTextColor(c);
                Drawable drawable = ((Drawable) this.getResources().getDrawable(R.mipmap.qr_back_img));
                drawable.setTint(c);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // 限制图标和文字间距为2dp
                backView.setCompoundDrawablePadding(CommonUtils.dp2px(this, 2));
                backView.setCompoundDrawables(drawable, null, null, null);
                imvShare.setColorFilter(c);
                imvStar.setColorFilter(c);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        View toolbar = findViewById(R.id.toolbar);
        int statusBarHeight = (int) CommonUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams statusBarLayoutParams = toolbar.getLayoutParams();
        statusBarLayoutParams.height += statusBarHeight;
        toolbar.setPadding(0, statusBarHeight, 0, 0);
        toolbar.setLayoutParams(statusBarLayoutParams);
        Bitmap bitmap = TMSharedPUtil.getTMTitleBarColor(this);
        if (bitmap != null) {
            Drawable mDrawable = new BitmapDrawable(getResources(), bitmap);
            toolbar.setBackground(mDrawable);
        } else {
            String color = TMSharedPUtil.getTMThemeColor(this);
            if (!TextUtils.isEmpty(color)) {
                toolbar.setBackgroundColor(Color.parseColor(color));
            }
        }
    }

    private void getConfig() {
        Disposable subscribe = ServerConfig.getAppConfig().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AppConfig>() {
                    @Override
                    public void accept(AppConfig appConfig) throws Exception {
                        // Both outcomes set the loaded flag and call initWeb. A config with an
                        // empty list leaves mWhiteList empty, which allows every host; a missing
                        // config, or a failed request, sets it to null, which blocks every URL.
                        mConfigLoaded = true;
                        if (appConfig != null && appConfig.config != null) {
                            if (!appConfig.config.whiteList.isEmpty()) {
                                mWhiteList.addAll(appConfig.config.whiteList);
                            }
                        } else {
                            mWhiteList = null;
                        }
                        initWeb(mContentRes);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        mWhiteList = null;
                        mConfigLoaded = true;
                        initWeb(mContentRes);
                    }
                });
        disposable.add(subscribe);
    }


    @Override
    public void onPause() {
        // The web view may not exist yet, because it is created only when an allowed URL is first
        // shown.
        if (agentWeb != null)
            agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (agentWeb != null)
            agentWeb.getWebLifeCycle().onResume();
    }


    @Override
    protected void onDestroy() {
        if (agentWeb != null)
            agentWeb.getWebLifeCycle().onDestroy();
        disposable.clear();
        TMLoginManager.unregisterLoginChangeListener(onLoginListener);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is Activity.RESULT_CANCELED, so leaving the scanner also closes this screen.
        if (resultCode == 0) {
            finish();
            return;
        }
        //相册文字图片返回内容
        if (resultCode == 111111) {
            String contents = data.getStringExtra("qr_image_result");
            QAContentResp nmTrack = getNmTrack(contents);
            if (nmTrack != null) {
                Gson gson = new Gson();
                String track = gson.toJson(nmTrack);
                String encrypt = CommonUtils.encrypt(track);
                saveDevice(encrypt);
            } else {
                // Sign-in links are not opened here: the content goes back to the calling screen
                // as the "url" extra with RESULT_OK.
                if (contents.contains("fcstudy/appsign/addSign")) {
                    Intent dateIntent = new Intent();
                    dateIntent.putExtra("url", contents);
                    setResult(Activity.RESULT_OK, dateIntent);
                    finish();
                } else {
                    mContentRes = contents;
                    initWeb(contents);
                }
            }
        } else {
            // A scan with no contents does nothing, and the screen stays open.
            IntentResult result = IntentIntegrator.parseActivityResult(resultCode, data);
            if (result.getContents() != null) {
                QAContentResp nmTrack = getNmTrack(result.getContents());
                if (nmTrack != null) {
                    Gson gson = new Gson();
                    String track = gson.toJson(nmTrack);
                    String encrypt = CommonUtils.encrypt(track);
                    saveDevice(encrypt);
                } else {
                    mContentRes = result.getContents();
                    if (mContentRes.contains("fcstudy/appsign/addSign")) {
                        Intent dateIntent = new Intent();
                        dateIntent.putExtra("url", mContentRes);
                        setResult(Activity.RESULT_OK, dateIntent);
                        finish();
                    } else {
                        initWeb(mContentRes);
                    }
                }
            }
        }
    }

    /**
     * The tracking JSON is encrypted before it is sent. On success the server message is shown and
     * the screen closes; on failure it stays open after a toast.
     */
    private void saveDevice(String encrypt) {
        Disposable subscribe = Api.getInstance().service.saveDevice(encrypt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(qaContentResp -> {
                    Toast.makeText(QRActivity.this, qaContentResp.msg, Toast.LENGTH_SHORT).show();
                    finish();
                }, throwable -> {
                    throwable.printStackTrace();
                    Toast.makeText(QRActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                });
        disposable.add(subscribe);
    }

    /**
     * Returns null unless the text starts with "Promotion" and splits on "~" into exactly four
     * parts. For example, "Promotion~a~hello~X1" gives message "hello" and code "X1". The second
     * part is not read, and the rest of the record is filled from the device and app details.
     */
    private QAContentResp getNmTrack(String s) {
        QAContentResp resp = null;
        if (s.length() > 9) {
            String start = s.substring(0, 9);
            String[] arr = s.split("~");
            if (startString.equals(start) && arr.length == 4) {
                resp = new QAContentResp();
                resp.setTime(System.currentTimeMillis() / 1000);
                resp.setDevice_id(CommonUtils.getDeviceId());
                resp.setDevice_type("Android");
                resp.setDevice_system_version(Build.VERSION.RELEASE);
                resp.setApp_identifier(CommonUtils.getPackageName(QRActivity.this));
                resp.setApp_name(CommonUtils.getAppName(QRActivity.this));
                resp.setApp_version(CommonUtils.getVersionName(QRActivity.this));
                resp.setPromotion_msg(arr[2]);
                resp.setPromotion_code(arr[3]);
                return resp;
            }
        }
        return resp;
    }


    @Override
    public void onBackPressed() {
        // agentWeb.back() returns true when it handled the key by going back inside the page; only
        // when it did not does the activity close.
        if (agentWeb == null || !agentWeb.back()) {
            super.onBackPressed();
        }
    }


    /**
     * Does nothing for null content or before the config has loaded. Text without "http" is shown
     * as plain content under the result title. A URL that fails isWhite shows the "not supported"
     * text. The web view is built only once, so once agentWeb exists, later URLs reach no branch
     * and are not loaded.
     */
    private void initWeb(String content) {
        if (content == null || !mConfigLoaded) return;
        boolean isOther = TextUtils.isEmpty(content) || !(content.contains("http") || content.contains("https"));

        if (isOther) {
            tvTitle.setText(R.string.qr_title_res);
            tvContent.setText(content);
        } else {
            if (agentWeb == null) {
                if (!isWhite(content)) {
                    tvTitle.setText(R.string.qr_title_res);
                    tvContent.setText("暂不支持");
                    return;
                }
                agentWeb = AgentWeb.with(this)
                        .setAgentWebParent(webContainer, new LinearLayout.LayoutParams(-1, -1))
                        .useDefaultIndicator()
                        .setWebViewClient(mWebViewClient)
                        .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                        .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他页面时，弹窗质询用户前往其他应用
                        .interceptUnkownUrl() //拦截找不到相关页面的Url
                        .createAgentWeb()
                        .ready()
                        .go(content);
                WebSettings settings = agentWeb.getAgentWebSettings().getWebSettings();
                settings.setLoadWithOverviewMode(true);//缩放至屏幕大小
                settings.setSupportZoom(true);
                settings.setBuiltInZoomControls(true);//启用内置缩放
                settings.setUseWideViewPort(true);//是为webview自适应手机屏幕
                settings.setDisplayZoomControls(false);
                settings.setTextZoom(100);

                // Exposes AndroidInterface to page scripts under the name "tmObj".
                agentWeb.getJsInterfaceHolder().addJavaObject("tmObj", new AndroidInterface(this));
            }
        }
    }


    private TmHttpsWebViewClient mWebViewClient = new TmHttpsWebViewClient() {
        /**
         * 登录后重新加载页面时清除历史记录
         */
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            if (needClearHistory) {
                needClearHistory = false;
                view.clearHistory();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            String titleStr = view.getTitle();
            // Titles containing "http" are skipped, so a page without a real title does not put
            // its URL into the toolbar.
            if (!TextUtils.isEmpty(titleStr) && !titleStr.contains("http")) {
                tvTitle.setText(titleStr);
            }
        }
    };

    /**
     * Compares the URL's lowercased host with each entry; an entry containing "://" contributes
     * its own host. A host matches itself or any subdomain: with entry "site.org", both "site.org"
     * and "news.site.org" pass but "mysite.org" does not. A URL without a host is rejected.
     */
    private boolean isWhite(String url) {
        if (mWhiteList == null) return false;
        if (mWhiteList.isEmpty()) return true;
        boolean white = false;
        String host = Uri.parse(url).getHost();
        if (host == null) return false;
        host = host.toLowerCase();
        for (String s : mWhiteList) {
            String h = s.contains("://") ? Uri.parse(s).getHost() : s;
            if (h == null || h.isEmpty()) continue;
            h = h.toLowerCase();
            if (host.equals(h) || host.endsWith("." + h)) {
                white = true;
                break;
            }
        }
        return white;
    }

    /**
     * Bridge methods are called from the WebView's own background thread, not the main thread, so
     * the methods that touch views or start screens hop to the UI thread with runOnUiThread.
     */
    private class AndroidInterface {
        private Context context;

        AndroidInterface(Context context) {
            this.context = context;
        }

        /**
         * 获取当前 TMUser
         */
        @JavascriptInterface
        public String getTMUser() {
            if (context != null) {
                TMUser tmUser = TMSharedPUtil.getTMUser(context);
                if (tmUser != null) {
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
                    return new Gson().toJson(webUser);
                }
            }
            return "";
        }

        @JavascriptInterface
        public void goToLogin() {
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String registerAction = getPackageName() + ".usercenter.login";
                        Intent intent = new Intent(registerAction);
                        startActivity(intent);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 分享的回调
         * 用于h5主动调用分享功能
         */
        @JavascriptInterface
        public void tmShareCallBack(String title, String url, String thumbUrl, String description) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShareUtils.share(QRActivity.this, title, url, thumbUrl, description,plateId);
                }
            });
        }

        /**
         * 原生界面右上角跳转按钮
         * 跳转方式以及url单独设置
         */
        @JavascriptInterface
        public void nativeTopIcon(final String json) {
            // The icon is shown only when isShow is 1, and its image is loaded only when a
            // top-right image URL is present. The parsed object is also kept for the icon's click
            // handler.
            if (!TextUtils.isEmpty(json)){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        NativeTopIcon nativeTopIcon = new Gson().fromJson(json, NativeTopIcon.class);
                        QRActivity.this.nativeTopIcon = nativeTopIcon;
                        if (QRActivity.this.nativeTopIcon.getIsShow() == 1){
                            icNativeTop.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(nativeTopIcon.getTopRightImage())){
                                Glide.with(QRActivity.this).load(nativeTopIcon.getTopRightImage()).into(icNativeTop);
                            }
                        }
                    }
                });
            }
        }


        /**
         * h5 获取 information 相关
         */
        @JavascriptInterface
        public void informationCallback(String json) {
            // Replaces jsInfo with the page's record on the UI thread, and updateJsInfo refreshes
            // the star, share and share fields from it.
            LogUtils.e("TAGTAG", json);
            runOnUiThread(() -> {
                agentWeb.getWebCreator().getWebView();
                jsInfo = new Gson().fromJson(json, JSInfo.class);
                updateJsInfo(jsInfo);
            });
        }

        /**
         * h5 跳转至图片列表
         */
        @JavascriptInterface
        public void imagesDetailCallback(int information_id, int position) {
            // An id of 0 is rejected with a toast before navigating.
            if (information_id == 0) {
                Toast.makeText(context, "参数错误", Toast.LENGTH_SHORT).show();
                return;
            }
            if (context != null) {
                NavigateUtils.navigate2Pic(context, information_id, position);
            }
        }

        /**
         * h5 跳转至视频列表
         */
        @JavascriptInterface
        public void videoDetailCallback(int information_id) {
            if (information_id == 0) {
                Toast.makeText(context, "参数错误", Toast.LENGTH_SHORT).show();
                return;
            }
            if (context != null) {
                NavigateUtils.navigate2Video(context, information_id);
            }
        }

        /**
         * h5 外链回调，仅记录日志
         */
        @JavascriptInterface
        public void outlinkCallback(String outlink) {
            Log.e("TAGTAG", outlink);
        }

        /**
         * h5 快讯回调，仅记录日志
         */
        @JavascriptInterface
        public void livenewsCallback(String newsid) {
            Log.e("TAGTAG", newsid);
        }
    }
}
