/*
 * Turns a timestamp in seconds into a short relative-time string. getTimeStr chooses the format
 * from the age of the timestamp. For ages from six hours to a week it passes the millisecond value
 * to handleDate, which compares day-of-year numbers through isToday and isYesterday to pick a bare
 * time, a yesterday label plus time, or month-day plus time.
 */
package com.pelnelix.ventures.usercenter.utils;

import android.content.Context;

import com.pelnelix.ventures.usercenter.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * 获取时间显示
     * @param seconds 秒级时间戳
     */
    public static String getTimeStr(Context mContext,int seconds) {
        String timeStr;
        int now = (int) (System.currentTimeMillis() / 1000);
        // Age in seconds; a timestamp in the future gives a negative value, which falls into the
        // first branch and shows the "now" string.
        int off = now - seconds;
        if (off < 60) {
            timeStr = mContext.getString(R.string.common_time_now);
        } else if (off < 60 * 60) {
            // Whole minutes by integer division, e.g. off = 150 gives "2" followed by the
            // minutes-ago suffix.
            timeStr = off / 60 + mContext.getString(R.string.common_time_minute_ago);
        } else if (60 * 60 <= off && off < 60 * 60 * 6) {
            // Whole hours, e.g. off = 7300 gives 7300/60 = 121, then 121/60 = 2.
            timeStr = off / 60/60 +mContext.getString(R.string.common_time_hour_ago);
        } else if(60 * 60 * 6 <= off && off < 60 * 60 * 24){
            // Appending "000" to the decimal string multiplies seconds by 1000 to get
            // milliseconds, e.g. 1700000000 becomes 1700000000000.
            timeStr =  handleDate(mContext,Long.parseLong(seconds +"000"));
        } else if(60 * 60 * 24 <= off && off < 60 * 60 * 24 * 7){
            timeStr =  handleDate(mContext,Long.parseLong(seconds +"000"));
        } else {
            Date date = new Date(Long.parseLong(seconds +"000"));
            // Anything a week old or older shows only year-month-day in the default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            timeStr = sdf.format(date);
        }
        return timeStr;
    }

    private static String handleDate(Context mContext,long time) {
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
        Date date = new Date(time);
        Date today = new Date();
        long temp = date.getTime();
        long temp2 = today.getTime();
        // The current time is passed first and the target second, which is the order isYesterday
        // needs for its subtraction.
        if(isToday(temp2,temp)){//今天
            return sdf2.format(date);
        } else if(isYesterday(temp2,temp)) {//昨天
            return mContext.getString(R.string.common_time_yesterday) +" "+ sdf2.format(date);
        } else {
            SimpleDateFormat sdf3 = new SimpleDateFormat("MM-dd HH:mm");
            return sdf3.format(date);
        }
    }

    /**
     *
     * @param day1 第一个时间
     * @param day2 第二个时间
     * @return 是否是一年中的同一天
     */
    public static boolean isToday(long day1, long day2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(day1);
        int dayOfYear1  = c1.get(Calendar.DAY_OF_YEAR);

        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(day2);
        int dayOfYear2  = c2.get(Calendar.DAY_OF_YEAR);

        // Only the DAY_OF_YEAR fields of the two instants are compared, each read in the default
        // time zone.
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

        // True only when the first day number is exactly one more than the second, e.g. 100 − 99 =
        // 1.
        int temp  = dayOfYear1 - dayOfYear2;

        if(temp == 1){
            return true;
        }
        return false;
    }
}
