/*
 * Sends one page-visit record for the module to StatisticsManager, tied to the user's mobile from
 * CommonUtils. A null context sends nothing.
 */
package com.pelbelio.news.mobile.live_xm.common;

import android.content.Context;

import com.pelbelio.news.mobile.live_xm.util.CommonUtils;
import com.pelbelio.news.mobile.live_xm.util.StatisticsManager;

/**
 * Counts an opening of the video module (statistics service: visit record of the user).
 */
public class CountUtils {

    public static void upload(Context context) {
        if (context == null) {
            return;
        }
        StatisticsManager.pageInfoVisit(CommonUtils.getUserMobile(context), "video", "视频",
                0, 1, 0, "0", "0", "", "video");
    }
}
