/*
 * Reads and writes everything the app persists in one preferences file: the logged-in user as
 * JSON, the raw base, tab and user-center configuration JSON, and single-value user settings with
 * their defaults. The base configuration is parsed lazily and cached together with the exact
 * string it came from, so a new saveTMConfig takes effect on the next read without explicit
 * invalidation. The decoded title bar bitmap is cached the same way by its source string. User
 * writes compare the login state before and after, so TMLoginManager hears of logins and logouts.
 * Colour getters validate configured values and fall back to the DEFAULT_ constants.
 */
package com.pelnelix.ventures.bean.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnelix.ventures.bean.TMBaseConfig;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.tools.TMLoginManager;
import com.pelnelix.ventures.tools.TMSharedP;

/**
 * Stored user, configuration and settings of the app, all in the SharedPreferences file
 * {@value #SP_NAME} (the same file and keys some screens read directly, e.g. "tm_push").
 * Theme colours come from the stored base configuration with built-in defaults.
 */
public class TMSharedPUtil {

    public static final String SP_NAME = "tm_sp";

    /**
     * Holds the TMUser as Gson JSON and is removed entirely on logout.
     */
    private static final String KEY_USER = "tm_user";
    private static final String KEY_BASE_CONFIG = "tm_base_config";
    private static final String KEY_NAV_CONFIG = "tm_nav_config";
    private static final String KEY_USER_CENTER_CONFIG = "tm_user_center_config";
    private static final String KEY_CURRENT_LANGUAGE = "tm_current_language";
    private static final String KEY_FONT_SIZE = "tm_font_size";
    private static final String KEY_NIGHT = "tm_night";
    private static final String KEY_PUSH = "tm_push";
    private static final String KEY_ONLY_WIFI_LOAD = "tm_only_wifi_load";
    private static final String KEY_LIST_VIDEO_AUTO_PLAY = "list_video_auto_play";
    private static final String KEY_SHARE_REPORT_SWITCH = "share_report_switch";

    /**
     * Used whenever the configured value is missing or fails colorOr's format check.
     */
    public static final String DEFAULT_THEME_COLOR = "#D7262C";
    public static final String DEFAULT_NIGHT_THEME_COLOR = "#1E1E1E";
    public static final String DEFAULT_TITLE_TEXT_COLOR = "#FFFFFF";
    public static final String DEFAULT_STATUS_BAR_TEXT_COLOR = "#FFFFFF";
    public static final String DEFAULT_LANGUAGE = "zh";
    /**
     * Applied when the stored size is not positive.
     */
    public static final int DEFAULT_FONT_SIZE = 16;

    /**
     * The parsed config and the exact string it came from are read and written together under the
     * class lock; a differing string causes a re-parse.
     */
    private static String cachedConfigJson;
    private static TMBaseConfig cachedConfig;
    /**
     * The title bar picture is cached the same way. A failed decode caches null too, so it isn't
     * retried until the configured string changes.
     */
    private static String cachedTitleBarImage;
    private static Bitmap cachedTitleBarBitmap;

    // ---------------------------------------------------------------- user

    /**
     * The stored user. When nobody is logged in this is an empty user (member_id 0, no token),
     * never null, so callers can read fields without a null check.
     */
    public static TMUser getTMUser(Context context) {
        String json = TMSharedP.getString(context, SP_NAME, KEY_USER);
        TMUser user = null;
        // Missing and malformed JSON both end in the empty user, never in an exception.
        if (!TextUtils.isEmpty(json)) {
            try {
                user = GsonUtil.gson.fromJson(json, TMUser.class);
            } catch (Exception ignored) {
                user = null;
            }
        }
        return user != null ? user : new TMUser();
    }

    /** Token of the stored user, "" when nobody is logged in. */
    public static String getTMToken(Context context) {
        String token = getTMUser(context).getToken();
        return token == null ? "" : token;
    }

    /**
     * Stores the user. When this turns a logged-out state into a logged-in one (a token appears),
     * the login listeners are told.
     */
    public static void saveTMUser(Context context, TMUser user) {
        // null means logout, with the same notification as clearTMUser.
        if (user == null) {
            clearTMUser(context);
            return;
        }
        // The old state is read before the write, since a later read would always see the new
        // user. Example: stored token empty, new token "abc" notifies login; stored "abc", new
        // "def" notifies nothing. A token-less user saved over a logged-in one sends no logout
        // either.
        boolean wasLoggedIn = !TextUtils.isEmpty(getTMToken(context));
        // commit writes synchronously, so the listeners notified next already read the new user.
        TMSharedP.getEditor(context, SP_NAME).putString(KEY_USER, GsonUtil.gson.toJson(user)).commit();
        if (!wasLoggedIn && !TextUtils.isEmpty(user.getToken())) {
            TMLoginManager.notifyLogin();
        }
    }

    /** Forgets the stored user (logout, expired token); the logout listeners are told. */
    public static void clearTMUser(Context context) {
        // Logout is announced only if a token was actually stored, so clearing twice notifies
        // once.
        boolean wasLoggedIn = !TextUtils.isEmpty(getTMToken(context));
        TMSharedP.getEditor(context, SP_NAME).remove(KEY_USER).commit();
        if (wasLoggedIn) {
            TMLoginManager.notifyLogout();
        }
    }

    // ---------------------------------------------------------------- configuration

    /**
     * Stores the base configuration. Either the config object itself or a whole answer of the
     * form {"code":..,"data":{...}} may be passed; in the latter case data is stored.
     */
    public static void saveTMConfig(Context context, String json) {
        String toStore = json;
        try {
            // Example: {"code":200,"data":{"theme_color":"#112233"}} stores
            // {"theme_color":"#112233"}. A bare config object, a non-object data value or
            // unparsable text is stored unchanged.
            JsonElement root = new JsonParser().parse(json);
            if (root.isJsonObject()) {
                JsonObject object = root.getAsJsonObject();
                if (object.has("code") && object.has("data") && object.get("data").isJsonObject()) {
                    toStore = object.get("data").toString();
                }
            }
        } catch (Exception ignored) {
            // stored as given
        }
        // No cache reset is needed: getTMBaseConfig notices the changed string on its next call.
        TMSharedP.getEditor(context, SP_NAME).putString(KEY_BASE_CONFIG, toStore).commit();
    }

    /** Raw JSON of the stored base configuration, "" when none has been stored. */
    public static String getTMBaseConfigString(Context context) {
        return TMSharedP.getString(context, SP_NAME, KEY_BASE_CONFIG);
    }

    /** The stored base configuration; an empty one (all fields unset) when none is stored. */
    public static TMBaseConfig getTMBaseConfig(Context context) {
        // The string is read outside the lock; the cached pair is then checked and replaced
        // together under it.
        String json = getTMBaseConfigString(context);
        synchronized (TMSharedPUtil.class) {
            // TextUtils.equals also matches two nulls, so an absent config is parsed once and then
            // reused.
            if (cachedConfig != null && TextUtils.equals(json, cachedConfigJson)) {
                return cachedConfig;
            }
            TMBaseConfig config = null;
            if (!TextUtils.isEmpty(json)) {
                try {
                    config = GsonUtil.gson.fromJson(json, TMBaseConfig.class);
                } catch (Exception ignored) {
                    config = null;
                }
            }
            // A default config makes every getter return null or 0 instead of failing.
            if (config == null) {
                config = new TMBaseConfig();
            }
            cachedConfigJson = json;
            cachedConfig = config;
            return config;
        }
    }

    /** Stores the bottom-tab configuration (data of /tenma01bo_settings/app/getNavConf). */
    public static void saveTMNavConfig(Context context, String json) {
        TMSharedP.getEditor(context, SP_NAME).putString(KEY_NAV_CONFIG, json).commit();
    }

    /** The stored bottom-tab configuration JSON, "" when none. */
    public static String getTMNavConfig(Context context) {
        return TMSharedP.getString(context, SP_NAME, KEY_NAV_CONFIG);
    }

    /** Stores the answer of the user-center getConfigs call for later screens. */
    public static void saveTMUserCenterConfig(Context context, String json) {
        TMSharedP.putString(context, SP_NAME, KEY_USER_CENTER_CONFIG, json);
    }

    /** The stored user-center configuration JSON, "" when none. */
    public static String getTMUserCenterConfig(Context context) {
        return TMSharedP.getString(context, SP_NAME, KEY_USER_CENTER_CONFIG);
    }

    // ---------------------------------------------------------------- theme

    public static String getTMThemeColor(Context context) {
        // The colour getters share one pattern: the config value goes through colorOr, with the
        // matching DEFAULT_ constant as fallback.
        return colorOr(getTMBaseConfig(context).getThemeColor(), DEFAULT_THEME_COLOR);
    }

    public static String getTMNightThemeColor(Context context) {
        return colorOr(getTMBaseConfig(context).getNightThemeColor(), DEFAULT_NIGHT_THEME_COLOR);
    }

    public static String getTMTitleTextColor(Context context) {
        return colorOr(getTMBaseConfig(context).getTitleTextColor(), DEFAULT_TITLE_TEXT_COLOR);
    }

    public static String getTMStatusBarTextColor(Context context) {
        return colorOr(getTMBaseConfig(context).getStatusBarTextColor(), DEFAULT_STATUS_BAR_TEXT_COLOR);
    }

    /**
     * Title bar background picture from the base configuration (Base64 image data, optionally as a
     * data: URI). Null when none is configured or it is a remote URL, so callers use the theme colour.
     */
    public static Bitmap getTMTitleBarColor(Context context) {
        String image = getTMBaseConfig(context).getTitleBarImage();
        // The prefix check also catches https; remote pictures are not fetched here.
        if (TextUtils.isEmpty(image) || image.startsWith("http")) {
            return null;
        }
        synchronized (TMSharedPUtil.class) {
            // Decoding happens only when the configured string changes, and every caller gets the
            // same Bitmap instance.
            if (!image.equals(cachedTitleBarImage)) {
                cachedTitleBarImage = image;
                cachedTitleBarBitmap = decodeImage(image);
            }
            return cachedTitleBarBitmap;
        }
    }

    /** Home-page auto refresh setting from the base configuration; 0 or less means off. */
    public static long getAutoGoToHomeTime(Context context) {
        return getTMBaseConfig(context).getAutoGoToHomeTime();
    }

    // ---------------------------------------------------------------- user settings

    public static String getCurrentLanguage(Context context) {
        String language = TMSharedP.getString(context, SP_NAME, KEY_CURRENT_LANGUAGE);
        // An empty or unset value gives "zh".
        return TextUtils.isEmpty(language) ? DEFAULT_LANGUAGE : language;
    }

    public static void saveCurrentLanguage(Context context, String language) {
        TMSharedP.putString(context, SP_NAME, KEY_CURRENT_LANGUAGE, language);
    }

    /** Article text size in sp: 14, 16 (default) or 18. */
    public static int getTMFontSize(Context context) {
        int size = TMSharedP.getInt(context, SP_NAME, KEY_FONT_SIZE);
        return size > 0 ? size : DEFAULT_FONT_SIZE;
    }

    public static void saveTMFontSize(Context context, int size) {
        TMSharedP.putInt(context, SP_NAME, KEY_FONT_SIZE, size);
    }

    public static boolean getTMNight(Context context) {
        // Night mode is off by default; push, Wi-Fi-only loading and list video autoplay below
        // default to on.
        return TMSharedP.getBoolean(context, SP_NAME, KEY_NIGHT, false);
    }

    public static void saveTMNight(Context context, boolean night) {
        TMSharedP.putBoolean(context, SP_NAME, KEY_NIGHT, night);
    }

    public static boolean getTMPush(Context context) {
        return TMSharedP.getBoolean(context, SP_NAME, KEY_PUSH, true);
    }

    public static void saveTMPush(Context context, boolean push) {
        TMSharedP.putBoolean(context, SP_NAME, KEY_PUSH, push);
    }

    public static boolean getTMOnlyWiFiLoad(Context context) {
        return TMSharedP.getBoolean(context, SP_NAME, KEY_ONLY_WIFI_LOAD, true);
    }

    public static void saveTMOnlyWiFiLoad(Context context, boolean onlyWiFi) {
        TMSharedP.putBoolean(context, SP_NAME, KEY_ONLY_WIFI_LOAD, onlyWiFi);
    }

    public static boolean getTMListVideoAutoPlay(Context context) {
        return TMSharedP.getBoolean(context, SP_NAME, KEY_LIST_VIDEO_AUTO_PLAY, true);
    }

    public static void saveTMListVideoAutoPlay(Context context, boolean autoPlay) {
        TMSharedP.putBoolean(context, SP_NAME, KEY_LIST_VIDEO_AUTO_PLAY, autoPlay);
    }

    /** 1 shows the report entry in the share panel, 0 hides it. */
    public static int getShareReportSwitch(Context context) {
        // No default is given here; a missing key yields whatever TMSharedP.getInt returns.
        return TMSharedP.getInt(context, SP_NAME, KEY_SHARE_REPORT_SWITCH);
    }

    public static void saveShareReportSwitch(Context context, int value) {
        TMSharedP.putInt(context, SP_NAME, KEY_SHARE_REPORT_SWITCH, value);
    }

    // ---------------------------------------------------------------- helpers

    private static String colorOr(String color, String fallback) {
        if (TextUtils.isEmpty(color)) {
            return fallback;
        }
        // Surrounding spaces are dropped and a missing '#' is added, so " FF00AA " becomes
        // "#FF00AA", while "#FFF" or "red" fail the check and give the fallback.
        String value = color.trim();
        if (!value.startsWith("#")) {
            value = "#" + value;
        }
        // Only #RRGGBB and #AARRGGBB are accepted, as Color.parseColor needs.
        return value.matches("#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})") ? value : fallback;
    }

    private static Bitmap decodeImage(String image) {
        try {
            String data = image;
            int comma = data.indexOf(',');
            // A data: URI keeps only what follows the first comma, i.e. the payload after
            // "data:image/png;base64,"; plain Base64 is decoded whole.
            if (data.startsWith("data:") && comma > 0) {
                data = data.substring(comma + 1);
            }
            // Bad Base64 throws and is caught; bytes that are no image make decodeByteArray return
            // null; both cases give null.
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }
}
