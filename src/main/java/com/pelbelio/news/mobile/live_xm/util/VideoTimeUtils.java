/*
 * Formats a duration in milliseconds as a zero-padded "HH:MM:SS" string, rounding to the nearest
 * second.
 */
package com.pelbelio.news.mobile.live_xm.util;

public class VideoTimeUtils {

    /**
     * 显示视频时长
     */
    public static String countDownTime(long time) {
        String hs;
        // Hours and minutes are truncated, while seconds come from the remainder within the minute
        // and are rounded, so 59500 ms or more becomes 60. For 119600 ms: hour 0, min 1, s 59600,
        // sec 60. That sets addMin, and the result is "00:02:00" rather than "00:01:60".
        int hour = (int) ((time) / (60 * 60 * 1000));
        int min = (int) ((time - hour * (60 * 60 * 1000)) / (60 * 1000));
        int s = (int) (time % (60 * 1000));
        int sec = Math.round((float) s / 1000);

        //防止临界值（59分钟，59秒转小时和分钟时）进位错误
        boolean addHour = false;
        boolean addMin = false;
        if (min == 60) {
            addHour = true;
        }
        if (sec == 60) {
            addMin = true;
        }
        if (hour >= 10) {
            if (addHour) {
                hs = (hour + 1) + ":";
            } else {
                hs = hour + ":";
            }
        } else if (hour == 9 && addHour) {
            hs = 10 + ":";
        } else if (addHour) {
            hs = "0" + (hour) + ":";
        } else {
            hs = "0" + hour + ":";
        }

        String ms;
        if (min >= 10) {
            if (addMin) {
                ms = hs + (min + 1) + ":";
            } else {
                ms = hs + min + ":";
            }
        } else if (min == 9 && addMin) {
            ms = hs + 10 + ":";
        } else if (addMin) {
            ms = hs + "0" + (min + 1) + ":";
        } else {
            ms = hs + "0" + min + ":";
        }
        if (sec >= 10 && sec < 60) {
            return ms + sec;
        } else if (sec == 60) {   //防止临界值（59秒进位错误）
            return ms + "00";
        } else {
            return ms + "0" + sec;
        }
    }

}
