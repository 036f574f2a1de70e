/*
 * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" text and checks whether such text names the
 * current local day. Both methods use the same pattern, so formatted text parses back.
 */
package com.pelnelix.ventures.activity.popup.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers of the popup rules: a time as "yyyy-MM-dd HH:mm:ss" text and whether such a text
 * falls on today's calendar day (local time zone).
 */
public class CalendarUtil {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private CalendarUtil() {
    }

    public static String formatMilliSecondToDateTime(long milliSecond) {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe; Locale.US
        // keeps the digits ASCII whatever the device language.
        return new SimpleDateFormat(DATE_TIME, Locale.US).format(new Date(milliSecond));
    }

    /** False for text that is not in the "yyyy-MM-dd HH:mm:ss" form. */
    public static boolean isToday(String dateTime) {
        Date date;
        try {
            date = new SimpleDateFormat(DATE_TIME, Locale.US).parse(dateTime);
        } catch (ParseException | NullPointerException e) {
            return false;
        }
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar now = Calendar.getInstance();
        // Same year and same day of year in the default time zone means the same calendar day;
        // both are compared because day-of-year numbers repeat every year.
        return day.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }
}
