/*
 * Static helpers that convert between timestamps in seconds and formatted strings, build a
 * greeting based on the hour of the day, and render relative times. getTimeStr, handleDate,
 * isSameDay and isYesterday work together in the same way as in DateUtil: the age of the timestamp
 * picks the branch, and day-of-year numbers decide between "today", "yesterday" and a month-day
 * format. Every formatter uses the default locale time zone.
 */
package com.pelnelix.ventures.usercenter.utils;

import android.content.Context;

import com.pelnelix.ventures.tools.TMFontUtil;
import com.pelnelix.ventures.usercenter.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TMDateUtil {

    /**
     * @return String 按format格式化后的日期字符串
     * @function 时间戳转换日期
     */
    public static String timeStamp2Date(String seconds, String format) {
        // The literal text "null" counts as missing, in the same way as null or an empty string.
        if (seconds == null || seconds.isEmpty() || seconds.equals("null")) {
            return "";
        }
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Appending "000" turns seconds into milliseconds; a string that is not numeric throws
        // NumberFormatException, which is not caught here.
        return sdf.format(new Date(Long.valueOf(seconds + "000")));
    }

    /**
     * @return String 返回秒级时间戳字符串
     * @function 日期转换时间戳
     * @parm（datestr 2018-05-16 12:00:00）
     * @parm（format yyyy-MM-dd HH:mm:ss）
     */
    public static String date2TimeStamp(String date_str, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // Parse result in milliseconds, divided by 1000 to get whole seconds.
            String test = String.valueOf(sdf.parse(date_str).getTime() / 1000);
            return test;
        } catch (Exception e) {
            e.printStackTrace();
            // An unparsable date or format gives an empty string rather than an exception.
            return "";
        }
    }

    /**
     * @param format yyyyMMdd
     * @return 20180709
     * @function 获取当前天
     */
    public static String getToday(String format) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            Date date = new Date(System.currentTimeMillis());
            // Dashes are removed after formatting, so "yyyy-MM-dd" yields an eight-digit day
            // string just as "yyyyMMdd" does.
            return formatter.format(date).replace("-", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String timeStamp() {
        long currentTime = System.currentTimeMillis();
        // Whole seconds since the epoch, truncated.
        return String.valueOf(currentTime / 1000);
    }

    public static String getGreetings(Context mContext) {
        return getGreetings(mContext,false);
    }

    public static String getGreetings(Context mContext,boolean isBr) {

        String resultStr;

        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        // Hours 6–11 use the morning string, 12–17 the afternoon string, and all other hours the
        // night string.
        if(hour >=6 && hour <12){
            //早上
            resultStr =  mContext.getString(R.string.tm_uc_time_morning);
        }else if(hour >=12 && hour <18){
            //下午
            resultStr =  mContext.getString(R.string.tm_uc_time_moon);
        }else{
            //夜间
            resultStr = mContext.getString(R.string.tm_uc_time_night);
        }

        // When isLanguageBo is true, only the welcome string is returned, so the hour greeting,
        // the line break and the app name are all skipped.
        if(TMFontUtil.getInstance().isLanguageBo()){
            String time = mContext.getString(R.string.tm_uc_time_welcome);
            return time;
        }

        // The greeting and the welcome are joined by a full-width comma; with isBr a newline
        // follows the comma, and the app name is appended last.
        String time = resultStr + "，"+(isBr ? "\n": "") + mContext.getString(R.string.tm_uc_time_welcome)+AndroidUtil.getAppName(mContext);
        return time;
    }

    /**
     * 获取时间显示
     * @param publishTime 秒级时间戳
     */
    public static String getTimeStr(Context mContext,int publishTime) {
        String timeStr;
        int now = (int) (System.currentTimeMillis() / 1000);
        // Same branches as DateUtil.getTimeStr: under a minute, minutes, hours up to six,
        // handleDate up to a week, then year-month-day.
        int off = now - publishTime;
        if (off < 60) {
            timeStr = mContext.getString(R.string.common_time_now);
        } else if (off < 60 * 60) {
            timeStr = off / 60 + mContext.getString(R.string.common_time_minute_ago);
        } else if (60 * 60 <= off && off < 60 * 60 * 6) {
            timeStr = off / 60/60 +mContext.getString(R.string.common_time_hour_ago);
        } else if(60 * 60 * 6 <= off && off < 60 * 60 * 24){
            timeStr =  handleDate(mContext,Long.parseLong(publishTime +"000"));
        } else if(60 * 60 * 24 <= off && off < 60 * 60 * 24 * 7){
            timeStr =  handleDate(mContext,Long.parseLong(publishTime +"000"));
        } else {
            Date date = new Date(Long.parseLong(publishTime +"000"));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            timeStr = sdf.format(date);
        }
        return timeStr;
    }

    /**
     * 获取历史新闻时间显示
     * @param publishTime 秒级时间戳
     */
    public static String getTimeStrHistory(long publishTime) {
        // Seconds turned into milliseconds by appending "000", then formatted as year-month-day
        // with no relative branches.
        Date date = new Date(Long.parseLong(publishTime +"000"));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    private static String handleDate(Context mContext,long time) {
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
        Date date = new Date(time);
        Date today = new Date();
        long temp = date.getTime();
        long temp2 = today.getTime();
        // The current time goes first, because isYesterday subtracts the second day number from
        // the first.
        if(isSameDay(temp2,temp)){//今天
            return sdf2.format(date);
        } else if(isYesterday(temp2,temp)) {//昨天
            return mContext.getString(R.string.common_time_yesterday) +" "+ sdf2.format(date);
        } else {
            SimpleDateFormat sdf3 = new SimpleDateFormat("MM-dd HH:mm");
            return sdf3.format(date);
        }
    }

    /**
     * 判断是否是今天
     * @param day 秒级时间戳
     */
    public static boolean isToday(long day) {
        Calendar pre = Calendar.getInstance();
        // The current day number is read before setTimeInMillis overwrites the same Calendar, so
        // this order must be kept.
        int predayOfYear  = pre.get(Calendar.DAY_OF_YEAR);

        // The argument is in seconds, unlike isSameDay, which takes milliseconds.
        pre.setTimeInMillis(day*1000);
        int thepreDayOfYear = pre.get(Calendar.DAY_OF_YEAR);
        return predayOfYear == thepreDayOfYear;
    }

    public static boolean isSameDay(long day1, long day2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(day1);
        int dayOfYear1  = c1.get(Calendar.DAY_OF_YEAR);

        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(day2);
        int dayOfYear2  = c2.get(Calendar.DAY_OF_YEAR);

        if(dayOfYear1  == dayOfYear2){
            return true;
        }
        return false;
    }

    /**
     * 判断day2是否是day1的前一天
     * @param day1 第一个时间
     * @param day2 第二个时间
     */
    public static boolean isYesterday(long day1,long day2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(day1);
        int dayOfYear1  = c1.get(Calendar.DAY_OF_YEAR);

        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(day2);
        int dayOfYear2  = c2.get(Calendar.DAY_OF_YEAR);

        // True only for a difference of exactly one, e.g. 200 − 199.
        int temp  = dayOfYear1 - dayOfYear2;

        if(temp == 1){
            return true;
        }
        return false;
    }
}
