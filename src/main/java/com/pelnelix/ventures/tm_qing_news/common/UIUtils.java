package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Size, colour and date helpers of the news pages.
 */
public class UIUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The colour percent of the way from startColor to endColor (0: startColor, 1: endColor),
     * each ARGB channel blended on its own.
     */
    public static int getCurrentColor(float percent, int startColor, int endColor) {
        percent = Math.max(0f, Math.min(1f, percent));
        int a = blend(percent, startColor >>> 24, endColor >>> 24);
        int r = blend(percent, (startColor >> 16) & 0xff, (endColor >> 16) & 0xff);
        int g = blend(percent, (startColor >> 8) & 0xff, (endColor >> 8) & 0xff);
        int b = blend(percent, startColor & 0xff, endColor & 0xff);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int blend(float percent, int from, int to) {
        return Math.round(from + (to - from) * percent);
    }

    /** True when the "yyyy-MM-dd HH:mm:ss" time lies on today's date; false for empty or bad input. */
    public static boolean isToDay(String time) {
        if (TextUtils.isEmpty(time) || time.length() < 10) {
            return false;
        }
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        return today.equals(time.substring(0, 10));
    }
}
