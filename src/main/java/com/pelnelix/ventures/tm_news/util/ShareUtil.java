/*
 * Shares a news article through the link-share utility and reports each completed share back to
 * the server. A caller gets the singleton from getInstance, which also replaces the static news
 * model using the given context, and then calls share. share refuses null items and items whose
 * share flag is 1. openShare builds the link payload, sets the report option from the top-level
 * config and opens the share panel. When a platform reports completion, its name is mapped to a
 * numeric type and shareArticle sends it with the stored token; only a response whose code is 200
 * triggers the points toast, the operation log and the statistics event.
 */
package com.pelnelix.ventures.tm_news.util;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.QQ;
import cn.sharesdk.framework.QZone;
import cn.sharesdk.framework.ShortMessage;
import cn.sharesdk.framework.WeChat;
import cn.sharesdk.framework.WechatMoments;
import cn.sharesdk.framework.Weibo;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.share.bean.TMLinkShare;
import com.pelnelix.ventures.share.util.TMShareUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.model.NewsModel;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.widget.toast.TMToast;

import java.util.HashMap;

/**
 * 分享工具类
 */
public class ShareUtil {

    /**
     * Static and reassigned on every getInstance call, so shareArticle always uses the model
     * obtained for the most recently passed context.
     */
    private static NewsModel newsModel;
    private static ShareUtil INSTANCE;
    private static final String TAG = "ShareUtil";

    private ShareUtil() {

    }

    /**
     * The instance is created on the first call only, but the model lookup below runs on every
     * call.
     */
    public static ShareUtil getInstance(Context context) {
        if (null == INSTANCE) {
            INSTANCE = new ShareUtil();
        }
        newsModel = NewsModelImpl.getInstance(context);
        return INSTANCE;
    }

    public void share(Context context, NewArticleListBean item) {
        share(context, item, false);
    }

    /**
     * isDy is passed through to the item's share-URL choice. A getIsShare() value of exactly 1
     * shows a toast and opens no panel; any other value goes on to openShare.
     */
    public void share(Context context, NewArticleListBean item, boolean isDy) {
        if (null == item) return;
        if (item.getIsShare() == 1) {
            TMToast.show("此作者设置了不允许分享");
            return;
        }
        openShare(context, item, isDy);
    }

    private void openShare(Context context, NewArticleListBean item) {
        openShare(context, item, false);
    }

    private void openShare(Context context, NewArticleListBean item, boolean isDY) {
        String title = item.getTitle();
        String brief = item.getDescription();
        String img_url = item.getShareThumbnailUrl();
        TMLinkShare linkShare = new TMLinkShare();
        // An empty brief or the literal text "null" falls back to the title plus a trailing space,
        // so title "A" with brief "null" gives "A ".
        linkShare.setDescription(TextUtils.isEmpty(brief) || "null".equals(brief) ? title + " " : brief);
        linkShare.setTitle(title + " ");
        // The thumb is set only for a non-empty URL; otherwise the payload keeps whatever default
        // it has.
        if (!TextUtils.isEmpty(img_url)) {
            linkShare.setThumb(img_url);
        }
        // The publish time is treated as seconds, and getTimeStr scales it to milliseconds before
        // formatting it as year-month-day.
        linkShare.setTime(StringUtil.getTimeStr(item.getPublishTime(), "yyyy-MM-dd"));
        linkShare.setUrl(item.getShareUrl(isDY));
        linkShare.setLogo(item.getSharePicture());
        TMLog.i(TAG, GsonUtil.gson.toJson(linkShare));
        //是否开启举报功能
        boolean isReportShow;
        // The report entry is shown only when the config value is exactly 2; any other value hides
        // it.
        isReportShow = ConfigUtil.getInstance().getTopLevelConfig().getReportShow() == 2;
        // The report URL carries the article id and the current time, so it differs on each share.
        String reportUrl = StringUtil.getReportUrl(item.getArticleId());
        // The report settings are applied in the chain before shareLink so that the panel opened
        // by that call can use them.
        TMShareUtil
                .getInstance(context)
                .setEnableReport(isReportShow)
                .setReportUrl(reportUrl)
                .shareLink(linkShare, new PlatformActionListener() {
            // Only completion leads to a server report; the error and cancel callbacks below do
            // nothing.
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                TMToast.show("分享成功");
                String name = platform.getName();
                int shareType;
                // Platform names map to the share types 1, 2, 4, 5, 6 and 7, in the order of this
                // chain; an unrecognized name falls back to 1, the same value as the first branch.
                if (name.equals(WeChat.NAME)) {
                    shareType = 1;
                } else if (name.equals(WechatMoments.NAME)) {
                    shareType = 2;
                } else if (name.equals(QQ.NAME)) {
                    shareType = 4;
                } else if (name.equals(QZone.NAME)) {
                    shareType = 5;
                } else if (name.equals(Weibo.NAME)) {
                    shareType = 6;
                } else if (name.equals(ShortMessage.NAME)) {
                    shareType = 7;
                } else {
                    shareType = 1;
                }
                // context and item are captured from openShare's parameters, which the listener
                // can use because they are never reassigned.
                shareArticle(context, item, shareType);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
    }

    //单独分享阅读量统计
    private void addShareReadLog(Context context, int articleId) {
        // Sends a read log for the article with a fixed second argument of 1 and ignores every
        // callback result.
        NewsModelImpl.getInstance(context).addReadLog(articleId, 1, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {

            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }

            @Override
            public void onError(Object tag, Throwable e) {

            }
        });

    }

    /**
     * 获取分享描述
     *
     * @param item 文章
     * @return 分享描述信息
     */
    private String getShareDescription(NewArticleListBean item) {
        // A null item gives an empty string, and an article mode outside 1 to 5 also leaves the
        // description empty.
        if (item == null) return "";
        String description = "";
        switch (item.getArticleMode()) {
            case 1://文章
                // Mode 1 prefers a non-empty summary; otherwise the content is cut to its first 54
                // characters, so a 60-character body keeps characters 0 to 53.
                description = item.getContentStr();
                if (!TextUtils.isEmpty(item.getSummary())) {
                    description = item.getSummary();
                } else if (description.length() > 54) {
                    description = description.substring(0, 54);
                }
                break;
            case 3://图集
                description = TextUtils.isEmpty(item.getSummary()) ? item.getDescription() : item.getSummary();
                break;
            case 5: //H5
                // Mode 5 returns the summary as is, with no fallback when it is empty.
                description = item.getSummary();
                break;
            case 2://视频
            case 4: //直播
                // Modes 2 and 4 share this branch and fall back to the other title when the
                // summary is empty.
                description = TextUtils.isEmpty(item.getSummary()) ? item.getOtherTitle() : item.getSummary();
                break;
        }
        return description;
    }

    /**
     * 分享文章
     *
     * @param context         context
     * @param articleListBean item
     */
    private void shareArticle(final Context context, final NewArticleListBean articleListBean, final int sharePlatformType) {
        // The article id is read once here, and the token is read from shared preferences at the
        // time of the call.
        final int articleId = articleListBean.getArticleId();
        String token = TMSharedPUtil.getTMToken(context);
        newsModel.shareArticle(token, articleId, sharePlatformType, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                // The points, operation log and statistics steps run only when "code" is present
                // and equals 200. Any other code is dropped silently, and a missing code only logs
                // the network-error text.
                JsonObject json = new Gson().fromJson(response, JsonObject.class);
                if (null != json && json.has("code")) {
                    if (200 == json.get("code").getAsInt()) {
                        // PointUtil reads the credited points from the same JSON before the toast
                        // shows them.
                        int credit = PointUtil.getPoint(json);
                        PointUtil.showToast(context, 5, credit);
                        OperateUtil.shareNews(context, articleListBean, sharePlatformType);
                        NewsStatisticsUtils.getInstance().reportShareEvent(articleListBean, sharePlatformType);
                        TMLog.i(TAG, "分享上报成功");
                    }
                } else {
                    TMLog.i(TAG, context.getString(R.string.tm_news_network_error));
                }
            }
            @Override
            public void onCancel(Object tag, Throwable e) {

            }

            @Override
            public void onError(Object tag, Throwable e) {
            }
        });
    }


}
