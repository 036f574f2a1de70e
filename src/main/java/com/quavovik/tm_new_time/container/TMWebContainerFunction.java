package com.quavovik.tm_new_time.container;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.log.TMLog;
import com.quavovik.tm_new_time.inf.WebContainerFunctionListener;
import com.quavovik.tm_new_time.util.FileUtil;
import com.tencent.smtt.sdk.WebView;

/**
 * The web container's JS bridge. A page calls
 * {@code window.tmObj.callNative("<fcName>", "<JSON params>")}; the call is handled on the main
 * thread by {@link #dispatch}, and a function that answers calls back
 * {@code <fcName>Callback('<JSON>')} in the page with at least "tmCode" and "tmMsg".
 *
 * Functions of every container: goToNativeComponents ({"androidInfo":{"native","src","paramStr",
 * "wwwFolder"}}), setTitle ({"title"}), createShareButton ({"title","desc","url","img"}),
 * closeWebContainer, goToLogin, getUserInfo, openFile ({"url","name"}). Any other name goes to
 * {@link #extendMethod}, which subclasses override for their own functions.
 */
public class TMWebContainerFunction {

    /** Name of the bridge object in the page's JavaScript. */
    public static final String JS_NAME = "tmObj";

    protected static final Gson GSON = new Gson();

    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected WebContainerFunctionListener listener;
    /** Whether the page is a tab of the bottom-tab host (it can't be closed). */
    protected boolean isBottomNavigation;
    protected WebView webView;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TMWebContainerFunction(Context mContext, WebContainerFunctionListener listener, boolean isBottomNavigation) {
        this.mContext = mContext;
        this.listener = listener;
        this.isBottomNavigation = isBottomNavigation;
    }

    /** Adds this bridge to wv under {@link #JS_NAME}. */
    public void attach(WebView wv) {
        webView = wv;
        wv.addJavascriptInterface(this, JS_NAME);
    }

    /** The page is gone: later JS calls are dropped. */
    public void detach() {
        if (webView != null) {
            webView.removeJavascriptInterface(JS_NAME);
        }
        webView = null;
    }

    /** Entry from JavaScript (a background thread): runs the function on the main thread. */
    @JavascriptInterface
    public void callNative(String fcName, String params) {
        JsonObject json = parse(params);
        mainHandler.post(() -> {
            if (webView != null) {
                dispatch(webView, fcName, json);
            }
        });
    }

    /** Runs the function fcName with its parameters (never null). */
    public void dispatch(WebView wv, String fcName, JsonObject jsonObject) {
        if (TextUtils.isEmpty(fcName)) {
            return;
        }
        JsonObject json = jsonObject == null ? new JsonObject() : jsonObject;
        switch (fcName) {
            case "goToNativeComponents":
                goToNativeComponents(wv, json);
                break;
            case "setTitle":
                if (listener != null) {
                    listener.setWebTitle(string(json, "title"));
                }
                break;
            case "createShareButton":
                if (listener != null) {
                    listener.createShareButton(json);
                }
                break;
            case "closeWebContainer":
                if (listener != null) {
                    listener.closeWebContainer();
                }
                break;
            case "goToLogin":
                start(new Intent(mContext.getPackageName() + ".usercenter.login"));
                break;
            case "getUserInfo":
                getUserInfo(wv);
                break;
            case "openFile":
                openFile(string(json, "url"), string(json, "name"));
                break;
            default:
                extendMethod(wv, fcName, json);
                break;
        }
    }

    /** Functions of a subclass's own pages; the base knows none. */
    public void extendMethod(WebView wv, String fcName, JsonObject jsonObject) {
        TMLog.i(TAG, "no JS function " + fcName);
    }

    /**
     * Opens androidInfo.src: an Activity class is started with the extras "paramStr" and
     * "multi_window_arguments" (= paramStr), a Fragment class opens in the web container (type 1),
     * anything else is a page address opened in the web container (type 2; a relative one from
     * the app's pages folder "wwwFolder" when given, else from the server). A class named by a page
     * neither of the app's server nor of its own pages folder gets code 403.
     */
    protected void goToNativeComponents(WebView wv, JsonObject jsonObject) {
        JsonElement infoElement = jsonObject.get("androidInfo");
        if (infoElement == null || !infoElement.isJsonObject()) {
            callback(wv, "goToNativeComponents", 400, "androidInfo missing");
            return;
        }
        JsonObject info = infoElement.getAsJsonObject();
        String src = string(info, "src");
        String paramStr = string(info, "paramStr");
        if (TextUtils.isEmpty(src)) {
            callback(wv, "goToNativeComponents", 400, "src missing");
            return;
        }
        Class<?> target = classOf(src);
        if (target != null && !isOwnPage(wv)) {
            callback(wv, "goToNativeComponents", 403, "not allowed");
            return;
        } else if (target != null && Activity.class.isAssignableFrom(target)) {
            Intent intent = new Intent(mContext, target);
            intent.putExtra("paramStr", paramStr);
            intent.putExtra("multi_window_arguments", paramStr);
            start(intent);
        } else if (target != null && Fragment.class.isAssignableFrom(target)) {
            start(TMWebContainerActivity.intentFor(mContext, 1, src, paramStr, null));
        } else if (isTrue(info.get("native"))) {
            callback(wv, "goToNativeComponents", 404, "no page " + src);
            return;
        } else {
            String wwwFolder = string(info, "wwwFolder");
            String url = src.contains("://") || TextUtils.isEmpty(wwwFolder)
                    ? src : "file:///android_asset/pages/" + wwwFolder + src;
            start(TMWebContainerActivity.intentFor(mContext, 2, url, paramStr, null));
        }
        callback(wv, "goToNativeComponents", 200, "success");
    }

    /**
     * Calls back the signed-in user and token, or code 401 without one; a page neither of the
     * app's server nor of its own pages folder gets code 403.
     */
    protected void getUserInfo(WebView wv) {
        if (!isOwnPage(wv)) {
            callback(wv, "getUserInfo", 403, "not allowed");
            return;
        }
        TMUser user = TMSharedPUtil.getTMUser(mContext);
        String token = TMSharedPUtil.getTMToken(mContext);
        JsonObject result = new JsonObject();
        if (user == null || TextUtils.isEmpty(token)) {
            result.addProperty("tmCode", 401);
            result.addProperty("tmMsg", "not signed in");
        } else {
            result.addProperty("tmCode", 200);
            result.addProperty("tmMsg", "success");
            result.addProperty("token", token);
            result.add("user", GSON.toJsonTree(user));
        }
        callback(wv, "getUserInfo", result);
    }

    /** A page of the app's server or of its own pages folder. */
    private static boolean isOwnPage(WebView wv) {
        String page = wv.getUrl();
        return page != null && (page.startsWith("file:///android_asset/pages/")
                || TMServerConfig.isServerUrl(page));
    }

    /** Shows or downloads an attachment in FileDisplayActivity. */
    protected void openFile(String url, String name) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        start(fileDisplayIntent(mContext, url, name));
    }

    /**
     * Opens FileDisplayActivity for the attachment at url: "fileName" is name (else the url's
     * last segment), "fileSuffix" its extension with the dot (".pdf").
     */
    public static Intent fileDisplayIntent(Context context, String url, String name) {
        String fileName = TextUtils.isEmpty(name) ? Uri.parse(url).getLastPathSegment() : name;
        Intent intent = new Intent(context, FileDisplayActivity.class);
        intent.putExtra("fileUrl", url);
        intent.putExtra("fileName", fileName == null ? "" : fileName);
        intent.putExtra("fileSuffix", FileUtil.getSuffix(fileName));
        return intent;
    }

    /** How far the page has been read, 0..1 (bottom of the visible part over the content height). */
    public double getPageScrollPercent() {
        if (webView == null) {
            return 0;
        }
        double content = webView.getContentHeight() * (double) webView.getScale();
        if (content <= 0) {
            return 0;
        }
        return Math.min(1.0, (webView.getWebScrollY() + webView.getHeight()) / content);
    }

    protected void callback(WebView wv, String fcName, int code, String msg) {
        JsonObject result = new JsonObject();
        result.addProperty("tmCode", code);
        result.addProperty("tmMsg", msg);
        callback(wv, fcName, result);
    }

    /** Calls {@code <fcName>Callback('<result JSON>')} in the page. */
    protected void callback(WebView wv, String fcName, JsonObject result) {
        if (wv != null) {
            wv.loadUrl("javascript:" + fcName + "Callback(" + GSON.toJson(result.toString()) + ")");
        }
    }

    protected void start(Intent intent) {
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            TMLog.i(TAG, "nothing opens " + intent);
        }
    }

    private static Class<?> classOf(String name) {
        if (name.contains("/") || name.contains(":")) {
            return null;
        }
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    private static boolean isTrue(JsonElement e) {
        if (e == null || !e.isJsonPrimitive()) {
            return false;
        }
        String v = e.getAsString();
        return "true".equalsIgnoreCase(v) || "1".equals(v);
    }

    static JsonObject parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return new JsonObject();
        }
        try {
            JsonElement e = JsonParser.parseString(json);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    static String string(JsonObject json, String key) {
        JsonElement e = json == null ? null : json.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }
}
