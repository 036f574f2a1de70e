/*
 * Switches the app's display language. changeLanguage applies the locale to both the activity's
 * and the application's resources, saves the choice, reloads fonts through TMFontUtil and posts
 * TMChangeLanguageCompleteEvent. setLanguage also stores the code in TMConstant.CURRENT_LANGUAGE
 * and can be called on its own.
 */
package com.pelnelix.ventures.tools;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMConstant;
import com.pelnelix.ventures.event.TMChangeLanguageCompleteEvent;

import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class TMChangeLanguageUtil {

    public static void changeLanguage(Activity context, String language) {
        TMChangeLanguageUtil.setLanguage(context, language);
        //获取全局的上下文对象
        Context appContext = context.getApplicationContext();
        // The activity and the application context can hold separate Resources, so both are
        // updated; otherwise text loaded through the application context could keep the old
        // locale.
        TMChangeLanguageUtil.setLanguage(appContext, language);
        //记录当前语言
        TMSharedPUtil.saveCurrentLanguage(context, language);
        // Fonts are reloaded only after the locale is applied and saved, and the event is posted
        // last, so subscribers see the finished state.
        TMFontUtil.getInstance().init(appContext, true);
        TMChangeLanguageCompleteEvent tmChangeLanguageCompleteEvent = new TMChangeLanguageCompleteEvent();
        tmChangeLanguageCompleteEvent.setLanguage(language);
        EventBus.getDefault().post(tmChangeLanguageCompleteEvent);
    }


    public static void setLanguage(Context context, String language) {
        TMConstant.CURRENT_LANGUAGE = language;
        //获取应用的资源
        Resources resources = context.getResources();
        //获取显示参数
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        //获取配置对象
        Configuration configuration = resources.getConfiguration();
        //根据语言需求，实例一个locale对象，藏语单独指定区域
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // "bo" is given the explicit region "CN". Every other code becomes a language-only
            // Locale.
            if (Objects.equals(language, "bo")) {
                configuration.setLocale(new Locale("bo", "CN", ""));
            } else {
                // Any other code becomes a bare language, e.g. "en" gives Locale("en") with no
                // region. Below API 17 no locale is set, but updateConfiguration still runs.
                configuration.setLocale(new Locale(language));
            }
        }
        //修改配置
        resources.updateConfiguration(configuration, displayMetrics);
    }

}
