/*
 * Formats counts for display with one-decimal w, 亿 or k suffixes, plus small helpers for a maximum
 * and an all-digits check.
 */
package com.pelnelix.ventures.tm_news.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 处理数字的工具
 */
public class NumberUtil {
    /**
     * 处理显示的阅读数
     * 这里处理成带有一位小数的数字
     */
    public static String formatNumber(long number) {
        long baseW = 10000;
        // From 95,000,000 up the count is shown in units of 10^8 rounded half-up to one place:
        // 95,000,000 → 1.0亿, 123,456,789 → 1.2亿.
        if (number >= 95000000L) {
            return new BigDecimal(number).divide(new BigDecimal(baseW * baseW), 1, RoundingMode.HALF_UP).toPlainString() + "亿";
        }
        // For example, 12,345 → 1.2w and 94,999,999 → 9500.0w.
        if (number >= baseW) {
            BigDecimal decimal = new BigDecimal(number).divide(new BigDecimal(baseW), 1, RoundingMode.HALF_UP);
            if (decimal.intValue() >= baseW) {//如果达到1亿，显示的是亿
                return (decimal.doubleValue() / baseW) + "亿";
            }
            return decimal.toPlainString() + "w";
        } else {
            return String.valueOf(number);
        }
    }

    /**
     * 处理显示在列表上的阅读数量
     */
    public static String formatReadNum(long number) {
        // For example, 1,500 → 1.5k, 9,999 → 10.0k and 12,345 → 1.2w.
        if (number >= 10000) {
            return new BigDecimal(number).divide(new BigDecimal(10000), 1, RoundingMode.HALF_UP).toPlainString() + "w";
        } else if (number >= 1000) {
            return new BigDecimal(number).divide(new BigDecimal(1000), 1, RoundingMode.HALF_UP).toPlainString() + "k";
        } else {
            return String.valueOf(number);
        }
    }


    /**
     * 查找多个数中的最大值
     */
    public static int findMaxNum(Integer... nums) {
        // Because max starts at 0, no arguments or only negatives give 0; a null element throws
        // when unboxed.
        int max = 0;
        for (int num : nums) {
            if (num > max) {
                max = num;
            }
        }
        return max;
    }


    /**
     * 判断是否全是数字
     */
    public static boolean isNumber(String str) {
        // Scans from the last character; an empty string returns true, null throws, and
        // Character.isDigit also accepts non-ASCII digits.
        int i = str.length();
        while (--i >= 0) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
