/*
 * Turns a Date into the text pieces of the weather card's date line: a pattern-formatted date and
 * a Chinese weekday name.
 */
package com.quavovik.tm_own_find.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting for the discover weather card.
 */
public class CalendarUtil {

    private static final String[] WEEK_SHORT = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final String[] WEEK_LONG = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private CalendarUtil() {
    }

    /** The date in a SimpleDateFormat pattern, e.g. "yyyy年MM月dd日". */
    public static String formatDateTimeWithDate(Date date, String pattern) {
        // A new SimpleDateFormat is made on every call because that class keeps state while
        // formatting and must not be shared across threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** Weekday of the date: style 1 gives "周一", any other style "星期一". */
    public static String getWeek(Date date, int style) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the arrays: a
        // Monday gives 2 - 1 = 1, which is "周一" or "星期一". The weekday follows the device's default
        // time zone.
        int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return style == 1 ? WEEK_SHORT[index] : WEEK_LONG[index];
    }
}
