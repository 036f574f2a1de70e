/*
 * Appends the app name and a language tag to a WebView user agent through one lazily created
 * shared instance.
 */
package com.quavovik.tm_new_time.util;

import android.content.Context;

import com.tencent.smtt.sdk.WebSettings;
import com.pelnelix.ventures.config.TMConstant;

import java.util.Objects;

/**
 * 浏览器设置
 */
public class SettingUtil {

    private static SettingUtil INSTANCE;

    private String appName;

    private SettingUtil() {
    }

    public static SettingUtil getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SettingUtil();
        }
        return INSTANCE;
    }

    public void setUserAgent(Context context, WebSettings webSettings) {
        try {
            // Read from preferences once and cached in the singleton, defaulting to Quavovik.
            if (appName == null)
                appName = context.getSharedPreferences("app_name", Context.MODE_PRIVATE).getString("app_name", "Quavovik");
            // Any language other than zh maps to bo; a user agent X becomes "X TMAppName/Quavovik
            // tm_language/zh-cn".
            String lang = Objects.equals(TMConstant.CURRENT_LANGUAGE, "zh") ? "zh-cn" : "bo";
            String newUserAgent = webSettings.getUserAgentString() + " TMAppName/" + appName + " tm_language/" + lang;
            webSettings.setUserAgent(newUserAgent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
