/*
 * Converts Gregorian dates to Chinese lunar dates and names them for display. solarToLunar counts
 * days from the table's anchor, 1900-01-31, then walks whole lunar years and then months. Each
 * length is read from LUNAR_INFO through info, yearDays, monthDays and leapDays. getLunarDiscover
 * wraps this with string parsing and turns every failure into an empty string; monthName, dayName
 * and yearName only map numbers onto the character tables.
 */
package com.quavovik.tm_own_find.utils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Gregorian to Chinese lunar calendar for 1900-01-31 .. 2100-12-31, from the usual per-year
 * table: bits 15..4 mark months 1..12 of 30 days (else 29), bits 3..0 name the leap month
 * (0 = none), bit 16 marks a leap month of 30 days. Lunar 1900-01-01 is 1900-01-31.
 */
public class LunarUtil {

    private static final int FIRST_YEAR = 1900;

    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2, // 1900
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977, // 1910
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970, // 1920
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950, // 1930
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557, // 1940
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0, // 1950
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0, // 1960
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6, // 1970
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570, // 1980
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0, // 1990
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5, // 2000
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930, // 2010
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530, // 2020
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45, // 2030
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0, // 2040
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0, // 2050
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4, // 2060
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0, // 2070
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160, // 2080
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252, // 2090
            0x0d520                                                                                    // 2100
    };

    /**
     * MONTH_NAMES is indexed by month - 1, DAY_TENS by day / 10 and DIGITS by day % 10 - 1.
     * yearName indexes STEMS by a value mod 10, and BRANCHES and ZODIAC by the same value mod 12.
     */
    private static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    private static final String[] STEMS = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] BRANCHES = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] ZODIAC = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};

    /** A lunar date: year, month (1..12), day (1..30), and whether the month is the leap one. */
    public static class LunarDate {
        public final int year;
        public final int month;
        public final int day;
        public final boolean leap;

        LunarDate(int year, int month, int day, boolean leap) {
            this.year = year;
            this.month = month;
            this.day = day;
            this.leap = leap;
        }
    }

    private LunarUtil() {
    }

    /**
     * The lunar date of a Gregorian date as the discover card shows it, e.g. "农历腊月初八" or
     * "农历闰四月廿一". Unreadable or out-of-range input gives "".
     */
    public static String getLunarDiscover(String year, String month, String day) {
        try {
            // A null argument throws NullPointerException and non-numeric text throws
            // NumberFormatException. An impossible or out-of-range date throws
            // IllegalArgumentException. The catch turns all of them into "".
            LunarDate lunar = solarToLunar(Integer.parseInt(year.trim()), Integer.parseInt(month.trim()),
                    Integer.parseInt(day.trim()));
            return "农历" + monthName(lunar.month, lunar.leap) + dayName(lunar.day);
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** Converts a Gregorian date (month 1..12); throws IllegalArgumentException out of range. */
    public static LunarDate solarToLunar(int year, int month, int day) {
        // Both day numbers come from the same UTC calendar, so their difference is an exact count
        // of days. For example, 1900-02-01 gives offset 1, which ends as lunar month 1, day 2.
        int offset = (int) (dayNumber(year, month, day) - dayNumber(1900, 1, 31));
        if (offset < 0) {
            throw new IllegalArgumentException("before 1900-01-31: " + year + "-" + month + "-" + day);
        }
        int lunarYear = FIRST_YEAR;
        int days = yearDays(lunarYear);
        // Whole lunar years are subtracted until the rest fits inside one year; past the last
        // table year info throws, which is how dates after the range fail.
        while (offset >= days) {
            offset -= days;
            lunarYear++;
            days = yearDays(lunarYear);
        }
        int leapMonth = leapMonth(lunarYear);
        boolean leap = false;
        int lunarMonth = 1;
        while (true) {
            // After the regular month equal to leapMonth, the same month number repeats once with
            // leap set to true. When leapMonth is 0 no month matches, since months start at 1.
            days = leap ? leapDays(lunarYear) : monthDays(lunarYear, lunarMonth);
            if (offset < days) {
                break;
            }
            offset -= days;
            if (!leap && lunarMonth == leapMonth) {
                leap = true;
            } else {
                leap = false;
                lunarMonth++;
            }
        }
        // offset now counts the days already gone in the month, so it is 0-based and the day is
        // offset + 1.
        return new LunarDate(lunarYear, lunarMonth, offset + 1, leap);
    }

    /** "正月", "闰四月", "冬月", "腊月"... */
    public static String monthName(int month, boolean leap) {
        return (leap ? "闰" : "") + MONTH_NAMES[month - 1] + "月";
    }

    /** "初一" .. "初十", "十一" .. "十九", "二十", "廿一" .. "廿九", "三十". */
    public static String dayName(int day) {
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        // The tens and the units are looked up separately: 21 gives DAY_TENS[2] "廿" + DIGITS[0]
        // "一", and 15 gives "十五". 10, 20 and 30 are handled above because their units index would
        // be -1.
        return DAY_TENS[day / 10] + DIGITS[day % 10 - 1];
    }

    /** Stem-branch name and animal of a lunar year, e.g. "甲辰(龙)年". */
    public static String yearName(int lunarYear) {
        // Lunar year 4 maps to index 0, the first stem and branch. For 2024 the index is 2020:
        // 2020 % 10 = 0 gives "甲", and 2020 % 12 = 4 gives "辰" and "龙".
        int index = lunarYear - 4;
        return STEMS[index % 10] + BRANCHES[index % 12] + "(" + ZODIAC[index % 12] + ")年";
    }

    private static int info(int lunarYear) {
        int index = lunarYear - FIRST_YEAR;
        // Every length helper goes through here, so any lunar year outside the table ends the
        // conversion with IllegalArgumentException.
        if (index < 0 || index >= LUNAR_INFO.length) {
            throw new IllegalArgumentException("lunar year out of range: " + lunarYear);
        }
        return LUNAR_INFO[index];
    }

    private static int leapMonth(int lunarYear) {
        return info(lunarYear) & 0xf;
    }

    private static int leapDays(int lunarYear) {
        if (leapMonth(lunarYear) == 0) {
            return 0;
        }
        return (info(lunarYear) & 0x10000) != 0 ? 30 : 29;
    }

    private static int monthDays(int lunarYear, int month) {
        // Month 1 tests 0x10000 >> 1 = 0x8000 and month 12 tests 0x10000 >> 12 = 0x10, so months 1
        // to 12 map to bits 15 down to 4.
        return (info(lunarYear) & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    private static int yearDays(int lunarYear) {
        // 348 is twelve 29-day months. The loop visits the twelve month bits from 0x8000 down to
        // 0x10 and adds one day for each 30-day month, then the leap month's days are added.
        int sum = 348;
        for (int bit = 0x8000; bit > 0x8; bit >>= 1) {
            if ((info(lunarYear) & bit) != 0) {
                sum++;
            }
        }
        return sum + leapDays(lunarYear);
    }

    /** Days since 1970-01-01 of a Gregorian date, independent of the device's time zone. */
    private static long dayNumber(int year, int month, int day) {
        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month - 1, day);
        // Comparing year and month is enough: a day of 0, or one past the month's end, moves the
        // month, so it is caught too.
        if (calendar.get(Calendar.YEAR) != year || calendar.get(Calendar.MONTH) != month - 1) {
            // lenient Calendar rolled an impossible date such as 2月30日 over
            throw new IllegalArgumentException("no such date: " + year + "-" + month + "-" + day);
        }
        // The calendar was cleared and set to midnight UTC, so the milliseconds are an exact
        // multiple of a day and the division is exact even before 1970.
        return calendar.getTimeInMillis() / 86400000L;
    }
}
