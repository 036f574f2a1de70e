/*
 * Shortens large counts into one-decimal forms with a localized unit suffix, using 10^8 and 10^4
 * as thresholds.
 */
package com.pelnelix.ventures.usercenter.utils;

import android.content.Context;

import com.pelnelix.ventures.usercenter.R;

import java.math.BigDecimal;

public class NumberUtil {
    public static String formatNumber(Context mContext,long count) {
        if (count >= Math.pow(10, 8)) {
            // Divided to one decimal place with half-up rounding, e.g. 123456789 gives 1.2 and
            // 99999 on the 10^4 branch gives 10.0.
            BigDecimal yiDecimal = new BigDecimal(count).divide(BigDecimal.valueOf(Math.pow(10, 8)), 1, BigDecimal.ROUND_HALF_UP);
            String yi = yiDecimal.toPlainString();
            return yi +mContext.getString(R.string.tm_uc_unit_y);
        } else if (count >= 10000) {
            BigDecimal yiDecimal = new BigDecimal(count).divide(BigDecimal.valueOf(Math.pow(10, 4)), 1, BigDecimal.ROUND_HALF_UP);
            String wan = yiDecimal.toPlainString();
            return wan +mContext.getString(R.string.tm_uc_unit_w);
        }
        // Counts below 10000, including negative ones, are returned as plain digits.
        return String.valueOf(count);
    }
}
