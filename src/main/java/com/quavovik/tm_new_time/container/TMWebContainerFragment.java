/*
 * Reads its arguments once in onCreate: flags, the "param" JSON, the page address resolved by
 * resolveUrl, and a fixed title. It builds the page in initView, which the subclass hooks run
 * around. The page talks back through the bridge from createWebContainerFunction, which calls this
 * fragment's WebContainerFunctionListener methods. Those set the title, store shareInfo for share
 * and show the share button, or close the activity. overrideUrl decides for every link whether it
 * stays in the WebView, opens as an attachment or goes to another app. onDestroyView detaches the
 * bridge before destroying the WebView and nulls it, and the later callbacks check for that.
 */
package com.quavovik.tm_new_time.container;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.share.bean.TMLinkShare;
import com.pelnelix.ventures.share.util.TMShareUtil;
import com.pelnelix.ventures.widget.TMTitleBar;
import com.quavovik.tm_new_time.R;
import com.quavovik.tm_new_time.inf.WebContainerFunctionListener;
import com.quavovik.tm_new_time.util.FileUtil;
import com.quavovik.tm_new_time.util.SettingUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * A web page of the web container: a title bar (back through the page history, close, title,
 * share button on the page's request) over a WebView with the JS bridge of
 * createWebContainerFunction(). Arguments: "url", or "urlStr" in the "param" JSON (a relative
 * address is taken from TMServerConfig.BASE_URL); "model_name" / "title" / param "title" for the
 * title (else the page's own); param "tmHideNavgation" 1 hides the title bar;
 * "isShowTopLoading" (default true) shows a progress line; "isBottomNavigation" for a tab page.
 * Links to attachments (see FileUtil), an attachment's address and downloads open FileDisplayActivity.
 *
 * Subclasses give their layout (getContentViewId) with the same view ids, set isEnableCache /
 * cacheMode / isShowTopLoading in initView before calling super.initView, and receive EventBus
 * events through their own @Subscribe methods.
 */
public class TMWebContainerFragment extends TMFragment implements WebContainerFunctionListener {

    /**
     * Taken from the runtime class, so each subclass has its own name here.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Set in onAttach and used for the user agent in initView.
     */
    protected Context context;
    protected TMWebContainerFunction tmWebContainerFunction;
    protected WebView wvWebContainer;
    protected TMTitleBar tbWebContainer;
    protected ProgressBar pbWebContainer;
    /** The right-hand part of the title bar holding the share button. */
    protected View viewWebContainerRight;
    protected ImageView ivWebContainerRight;
    /** The close button next to back. */
    protected View rlWebContainerClose;

    protected boolean isBottomNavigation;
    protected boolean isEnableCache;
    /** WebSettings cache mode used when isEnableCache. */
    protected int cacheMode = WebSettings.LOAD_DEFAULT;
    protected boolean isShowTopLoading = true;

    /**
     * Resolved once in onCreate. It is also what currentUrl falls back to when the WebView has no
     * address.
     */
    protected String loadUrl = "";
    /**
     * Never null: parse gives an empty object for missing or malformed JSON.
     */
    protected JsonObject param = new JsonObject();
    /**
     * When not empty, titles the page reports in onReceivedTitle are ignored, but setWebTitle from
     * the bridge still replaces it.
     */
    private String fixedTitle = "";
    /**
     * Null until the page calls createShareButton. share then falls back to the title bar text and
     * the current address.
     */
    private JsonObject shareInfo;

    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new TMWebContainerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    protected TMWebContainerFunction createWebContainerFunction() {
        return new TMWebContainerFunction(getContext(), this, isBottomNavigation);
    }

    protected int getContentViewId() {
        return R.layout.fragment_tm_web_container;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments are read as an empty bundle, so every default below applies.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        isBottomNavigation = args.getBoolean("isBottomNavigation", false);
        isShowTopLoading = args.getBoolean("isShowTopLoading", true);
        param = TMWebContainerFunction.parse(args.getString("param"));
        String url = args.getString("url");
        // For type 1, param "urlStr" replaces the "url" argument. Otherwise the order is the "url"
        // argument, then param "urlStr", then param "url". For example, type 2, no "url" and
        // {"urlStr":"news/1"} gives BASE_URL + "news/1".
        if (TextUtils.isEmpty(url) || args.getInt("type", 2) == 1) {
            url = TMWebContainerFunction.string(param, "urlStr");
        }
        if (TextUtils.isEmpty(url)) {
            url = TMWebContainerFunction.string(param, "url");
        }
        loadUrl = resolveUrl(url);
        fixedTitle = TMWebContainerActivity.title(args);
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // no @Subscribe methods in this class
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getContentViewId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /** Finds the views, sets up the title bar and WebView, and loads the page. */
    @SuppressLint("SetJavaScriptEnabled")
    public void initView(View view) {
        tbWebContainer = view.findViewById(R.id.title_bar);
        wvWebContainer = view.findViewById(R.id.wv_web_container);
        pbWebContainer = view.findViewById(R.id.pb_web_container);
        viewWebContainerRight = view.findViewById(R.id.view_web_container_right);
        ivWebContainerRight = view.findViewById(R.id.iv_share_button);
        rlWebContainerClose = view.findViewById(R.id.ib_close_out);
        View back = view.findViewById(R.id.ib_back_out);

        // Tints the back, close and share icons with the title bar's right text color so they
        // match it.
        int iconColor = tbWebContainer.getRightTextColor();
        ((ImageView) back).setColorFilter(iconColor);
        ((ImageView) rlWebContainerClose).setColorFilter(iconColor);
        ivWebContainerRight.setColorFilter(iconColor);
        back.setOnClickListener(v -> {
            // Back first steps through the page history. Only when there is none does the activity
            // handle back.
            if (!onBackPress() && getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
        rlWebContainerClose.setOnClickListener(v -> closeWebContainer());
        // Hidden until the page asks for it through createShareButton.
        viewWebContainerRight.setVisibility(View.GONE);
        viewWebContainerRight.setOnClickListener(v -> share());
        // A tab page has neither back nor close.
        if (isBottomNavigation) {
            back.setVisibility(View.GONE);
            rlWebContainerClose.setVisibility(View.GONE);
        }
        tbWebContainer.getCenterTextView().setText(fixedTitle);
        // string() returns the value as text, so both "1" and the number 1 hide the title bar.
        if ("1".equals(TMWebContainerFunction.string(param, "tmHideNavgation"))) {
            tbWebContainer.setVisibility(View.GONE);
        }
        pbWebContainer.setVisibility(isShowTopLoading ? View.VISIBLE : View.GONE);

        WebSettings settings = wvWebContainer.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Without isEnableCache, cacheMode is ignored and the cache is bypassed.
        settings.setCacheMode(isEnableCache ? cacheMode : WebSettings.LOAD_NO_CACHE);
        SettingUtil.getInstance().setUserAgent(context, settings);
        wvWebContainer.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning true keeps the WebView from loading that address itself.
                return overrideUrl(url);
            }
        });
        wvWebContainer.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                if (pbWebContainer != null) {
                    pbWebContainer.setProgress(progress);
                    // The bar hides once progress reaches 100 and shows again when a new page
                    // starts loading.
                    pbWebContainer.setVisibility(isShowTopLoading && progress < 100 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                // Page titles apply only without a fixed title. One starting with "http", an
                // address, is skipped.
                if (TextUtils.isEmpty(fixedTitle) && tbWebContainer != null && title != null
                        && !title.startsWith("http")) {
                    tbWebContainer.getCenterTextView().setText(title);
                }
            }
        });
        // Downloads open FileDisplayActivity named after the address's last path segment.
        wvWebContainer.setDownloadListener((url, userAgent, disposition, mimeType, length) ->
                openFile(url, fileName(url)));

        // Created after the settings above, so a subclass's createWebContainerFunction sees its
        // flags. Attached before loadUrl so tmObj exists when the page's script runs.
        tmWebContainerFunction = createWebContainerFunction();
        tmWebContainerFunction.attach(wvWebContainer);
        // an attachment's own address opens FileDisplayActivity, as a link to it does
        if (!TextUtils.isEmpty(loadUrl) && (!loadUrl.startsWith("http") || !overrideUrl(loadUrl))) {
            // A non-http address such as "file:" or "javascript:" is loaded directly and never
            // passed to overrideUrl. That would send those schemes to an external app.
            wvWebContainer.loadUrl(loadUrl);
        }
    }

    /** Pages stay in the WebView; attachments open FileDisplayActivity, other schemes their app. */
    protected boolean overrideUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        // The scheme is compared in lower case. A missing scheme becomes "" and falls through to
        // the external-app branch.
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        if (scheme.equals("http") || scheme.equals("https") || scheme.equals("file")) {
            String name = fileName(url);
            int type = FileUtil.getFileType(FileUtil.getSuffix(name));
            // Pictures and unknown file types stay in the WebView. Only other known attachment
            // types leave it.
            if (type != FileUtil.TYPE_OTHER && type != FileUtil.TYPE_PICTURE) {
                openFile(url, name);
                return true;
            }
            return false;
        }
        try {
            // as from a browser: only an app that takes links from web pages opens
            startActivity(new Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE));
        } catch (ActivityNotFoundException e) {
            // no app for this scheme: stay on the page
        }
        // True even when no app took the link, so the WebView never tries to load an unknown
        // scheme.
        return true;
    }

    private void openFile(String url, String name) {
        // No context after the fragment is detached, and the file is then not opened.
        if (getContext() != null) {
            startActivity(TMWebContainerFunction.fileDisplayIntent(getContext(), url, name));
        }
    }

    private static String fileName(String url) {
        String path = Uri.parse(url).getLastPathSegment();
        return path == null ? "" : path;
    }

    /** "http..." and "file..." stay; "//host/x" gets "http:"; a path is taken from the server. */
    public static String resolveUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String value = url.trim();
        if (value.contains("://") || value.startsWith("javascript:") || value.startsWith("about:")) {
            return value;
        }
        if (value.startsWith("//")) {
            return "http:" + value;
        }
        return TMServerConfig.BASE_URL + (value.startsWith("/") ? value.substring(1) : value);
    }

    /** Shares what the page gave with createShareButton, else the page itself. */
    protected void share() {
        // Fields missing from shareInfo read as "", so each falls back or stays empty.
        JsonObject info = shareInfo == null ? new JsonObject() : shareInfo;
        TMLinkShare link = new TMLinkShare();
        String title = TMWebContainerFunction.string(info, "title");
        String url = TMWebContainerFunction.string(info, "url");
        link.setTitle(TextUtils.isEmpty(title) ? String.valueOf(tbWebContainer.getCenterTextView().getText()) : title);
        link.setDescription(TMWebContainerFunction.string(info, "desc"));
        link.setThumb(TMWebContainerFunction.string(info, "img"));
        link.setUrl(TextUtils.isEmpty(url) ? currentUrl() : url);
        TMShareUtil.getInstance(getContext()).shareLink(link);
    }

    private String currentUrl() {
        // The address currently shown, or loadUrl when the WebView is gone or has none.
        String url = wvWebContainer == null ? null : wvWebContainer.getUrl();
        return TextUtils.isEmpty(url) ? loadUrl : url;
    }

    /** The share button has been shown at the page's request; subclasses restyle it. */
    protected void createShareButtonCallback() {
    }

    @Override
    public void setWebTitle(String title) {
        // Empty titles are ignored so the page can't blank the bar. A non-empty one replaces even
        // the fixed title.
        if (tbWebContainer != null && !TextUtils.isEmpty(title)) {
            tbWebContainer.getCenterTextView().setText(title);
        }
    }

    @Override
    public void createShareButton(JsonObject shareInfo) {
        this.shareInfo = shareInfo;
        // Before initView the view is null, but shareInfo is still stored for a later share.
        if (viewWebContainerRight != null) {
            viewWebContainerRight.setVisibility(View.VISIBLE);
            createShareButtonCallback();
        }
    }

    @Override
    public void closeWebContainer() {
        // A tab page never finishes its activity.
        if (!isBottomNavigation && getActivity() != null) {
            getActivity().finish();
        }
    }

    /** Back goes through the page's history first. */
    @Override
    public boolean onBackPress() {
        // True only when it took a step back. The caller handles back otherwise.
        if (wvWebContainer != null && wvWebContainer.canGoBack()) {
            wvWebContainer.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void doubleClickRefresh() {
        super.doubleClickRefresh();
        // Reloads the current page in addition to the base class's refresh.
        if (wvWebContainer != null) {
            wvWebContainer.reload();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wvWebContainer != null) {
            wvWebContainer.onResume();
        }
    }

    @Override
    public void onPause() {
        // The WebView is paused before the fragment and resumed after it in onResume.
        if (wvWebContainer != null) {
            wvWebContainer.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (tmWebContainerFunction != null) {
            // Detached first, so JS calls still queued for the main thread find no WebView and are
            // dropped.
            tmWebContainerFunction.detach();
        }
        if (wvWebContainer != null) {
            // Taken out of its parent before destroy. Nulling it makes onBackPress, currentUrl and
            // the lifecycle methods skip it.
            ViewGroup parent = (ViewGroup) wvWebContainer.getParent();
            if (parent != null) {
                parent.removeView(wvWebContainer);
            }
            wvWebContainer.destroy();
            wvWebContainer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unregisters only when registered, since register fails in a class with no @Subscribe
        // methods.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
