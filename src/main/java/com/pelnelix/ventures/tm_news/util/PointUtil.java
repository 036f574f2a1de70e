/*
 * Maps point-award types to localized toast messages and extracts awarded points from a server
 * JSON reply. getPoint returns -1 when no point is present, and showToast ignores non-positive
 * values, so getPoint's result can be passed straight to showToast.
 */
package com.pelnelix.ventures.tm_news.util;

import android.content.Context;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.widget.toast.TMToast;

public class PointUtil {

    /**
     * 阅读增加积分
     */
    public static final int POINT_TYPE_READ = 1;

    /**
     * 评论增加积分
     */
    public static final int POINT_TYPE_COMMENT = 2;

    /**
     * 点赞增加积分
     */
    public static final int POINT_TYPE_PRAISE = 3;

    /**
     * 收藏增加积分
     */
    public static final int POINT_TYPE_LIKE = 4;

    /**
     * 分享增加积分
     */
    public static final int POINT_TYPE_SHARE = 5;

    /**
     * 发布增加积分
     */
    public static final int POINT_TYPE_PUBLISH = 6;


    /**
     * 显示获得积分的提示
     */
    public static void showToast(Context context, int type, int point) {
        // Zero or negative points, including the -1 from getPoint, show nothing.
        if (point <= 0)
            return;

        // Types outside 1–6 match no case and show nothing; each message is the string resource
        // followed directly by the number. POINT_TYPE_PRAISE uses the _like string and
        // POINT_TYPE_LIKE the _fav string.
        switch (type) {
            case POINT_TYPE_READ:
                TMToast.show(context.getString(R.string.tm_news_point_read) + point);
                break;
            case POINT_TYPE_COMMENT:
                TMToast.show(context.getString(R.string.tm_news_point_comment) + point);
                break;
            case POINT_TYPE_PRAISE:
                TMToast.show(context.getString(R.string.tm_news_point_like) + point);
                break;
            case POINT_TYPE_LIKE:
                TMToast.show(context.getString(R.string.tm_news_point_fav) + point);
                break;
            case POINT_TYPE_SHARE:
                TMToast.show(context.getString(R.string.tm_news_point_share) + point);
                break;
            case POINT_TYPE_PUBLISH:
                TMToast.show(context.getString(R.string.tm_news_point_publish) + point);
                break;
        }

    }

    /**
     * 获取返回的积分数，没有时返回-1
     */
    public static int getPoint(JsonObject result) {
        if (result != null) {
            // Needs a "data" member that is an object holding "point"; if point cannot be read as
            // an int, getAsInt throws rather than returning -1.
            if (result.has("data") && result.get("data").isJsonObject()) {
                JsonObject data = result.get("data").getAsJsonObject();
                if (data.has("point")) {
                    return data.get("point").getAsInt();
                }
            }
        }
        return -1;
    }
}
