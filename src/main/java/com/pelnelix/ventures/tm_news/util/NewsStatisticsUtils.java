/*
 * Turns user actions on a news article (collect, praise, visit, video play, comment, share, page
 * and channel dwell time) into calls on three statistics singletons: TMDZAnalyticsUtil,
 * TMSCStatisticsUtil and TMZJStatisticsUtil. Most methods read the id, mode, title and column
 * fields from a NewArticleListBean and build an article URL through StringUtil. They then send
 * events to whichever of the three backends that action reaches, with arguments shaped differently
 * for each. The class is a lazily created singleton whose only state is the Context passed to
 * init. init must run first, because several reports pass that Context to the context-taking
 * StringUtil.getArticleUrl overload. Overloads of reportPageInfoVisit let callers report without a
 * bean.
 */
package com.pelnelix.ventures.tm_news.util;

import android.content.Context;
import android.text.TextUtils;

import com.pelnelix.ventures.event.TMDataStatisticsEvent;
import com.pelnelix.ventures.statistics.TMDZAnalyticsUtil;
import com.pelnelix.ventures.statistics.TMSCStatisticsUtil;
import com.pelnelix.ventures.statistics.TMZJStatisticsUtil;
import com.pelnelix.ventures.tm_news.bean.v3.AuthorInfoBean;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;

import java.util.Objects;

public class NewsStatisticsUtils {

    /**
     * Null until init runs; read by the collect, praise, visit, comment and share reports when
     * they build the TMDZAnalyticsUtil URL.
     */
    private Context context;

    private static NewsStatisticsUtils instance;

    private NewsStatisticsUtils() {

    }

    /**
     * Creates the instance on the first call and returns that same object afterwards, so every
     * caller shares the context set through init.
     */
    public static NewsStatisticsUtils getInstance() {
        if (instance == null) {
            instance = new NewsStatisticsUtils();
        }
        return instance;
    }

    /**
     * Stores the given context as is; calling it again replaces the context used by all later
     * reports.
     */
    public void init(Context context) {
        this.context = context;
    }

    /**
     * 收藏统计
     */
    public void reportCollectEvent(NewArticleListBean bean) {
        int articleId = bean.getArticleId();
        int articleMode = bean.getArticleMode();
        String title = bean.getTitle();

        String columnId = String.valueOf(bean.getTypeId());
        String columnName = bean.getTypeName();
        // URL for the TMZJStatisticsUtil calls, built from id, mode and subscribe flag; the
        // TMDZAnalyticsUtil call below builds its own with the context overload, passing 2 for
        // mode 2 and 3 otherwise.
        String articleUrl = StringUtil.getArticleUrl(articleId, articleMode, bean.getIsSubscribe());

        // TMDZAnalyticsUtil hears only about collecting, TMSCStatisticsUtil gets both directions
        // as a 1 or 2 flag, and TMZJStatisticsUtil gets a separate cancel call when the article is
        // no longer liked.
        if (bean.isLike()) {
            //点击读入库
            TMDZAnalyticsUtil.getInstance().reportCollect(String.valueOf(articleId), StringUtil.getArticleUrl(context, articleId, articleMode == 2 ? 2 : 3, 1));
        }

        // Source type is "0" for mode 2 and "4" for every other mode, the same mapping used by the
        // other TMSCStatisticsUtil article reports in this class except reportPageInfoVisit.
        TMSCStatisticsUtil.getInstance().newsInfoCollect(String.valueOf(articleId), title, articleMode == 2 ? "0" : "4", bean.isLike() ? 1 : 2);

        if (bean.isLike())
            TMZJStatisticsUtil.getInstance().reportCollect(String.valueOf(articleId), title, columnId, columnName, articleUrl);
        else
            TMZJStatisticsUtil.getInstance().reportCancelCollect(String.valueOf(articleId), title, columnId, columnName, articleUrl);
    }

    /**
     * 点赞统计
     */
    public void reportPraiseEvent(NewArticleListBean bean) {
        int articleId = bean.getArticleId();
        int articleMode = bean.getArticleMode();
        String title = bean.getTitle();

        String columnId = String.valueOf(bean.getTypeId());
        String columnName = bean.getTypeName();
        String articleUrl = StringUtil.getArticleUrl(articleId, articleMode, bean.getIsSubscribe());

        // An isPraise value of 1 counts as praised; any other value is treated as un-praising,
        // which reaches only TMSCStatisticsUtil as flag 2.
        if ((bean.getIsPraise() == 1)) {
            //点击读入库
            TMDZAnalyticsUtil.getInstance().reportPraise(String.valueOf(articleId), StringUtil.getArticleUrl(context, articleId, 2, 1));
        }

        TMSCStatisticsUtil.getInstance().thumbsUpLog(String.valueOf(articleId), title, articleMode == 2 ? "0" : "4", (bean.getIsPraise() == 1) ? 1 : 2);
        if ((bean.getIsPraise() == 1))
            TMZJStatisticsUtil.getInstance().reportPraise(String.valueOf(articleId), title, columnId, columnName, articleUrl);
    }


    /**
     * 资讯详情页和视频播放页的访问统计
     *
     * @param timeLength 小于0时只上报点击，否则上报访问时长
     */
    public void reportNewsInfoVisitEvent(NewArticleListBean bean, String action, int timeLength) {
        int articleId = bean.getArticleId();
        int articleMode = bean.getArticleMode();
        String title = bean.getTitle();

        String columnId = String.valueOf(bean.getTypeId());

        // The two conditions are exclusive: a negative timeLength such as -1 sends only the
        // TMDZAnalyticsUtil click, while 0 or more sends only the TMSCStatisticsUtil visit with
        // that length. The URL type here is 3 for mode 2 and 2 otherwise.
        if (timeLength < 0) {
            //点击读入库
            TMDZAnalyticsUtil.getInstance().reportNews(String.valueOf(bean.getArticleId()), StringUtil.getArticleUrl(context, articleId, articleMode == 2 ? 3 : 2, 1));
        }
        if (timeLength >= 0) {
            TMSCStatisticsUtil.getInstance().newsInfoVisit(String.valueOf(articleId), title, articleMode == 2 ? "0" : "4", columnId, action, timeLength);
        }
    }

    /**
     * 资讯详情页和视频页的访问时长统计
     */
    public void reportZJPageDurationEvent(NewArticleListBean bean, double percent, String type) {
        // Unlike the other bean-taking reports, a null bean is ignored instead of throwing.
        if (bean == null)
            return;

        int articleId = bean.getArticleId();
        int articleMode = bean.getArticleMode();

        bean.getSubscribeId();
        String title = bean.getTitle();

        String columnId = String.valueOf(bean.getTypeId());
        String columnName = bean.getTypeName();
        String articleUrl = StringUtil.getArticleUrl(articleId, articleMode, bean.getIsSubscribe());

        // Starts from the bean's subscribe flag; the author lookup below can raise it to 1.
        int mIsSubscribe = bean.getIsSubscribe();
        String subscribeStr = "";
        if (bean.getSubscribe() != null) {
            subscribeStr = String.valueOf(bean.getSubscribe());
        }
        int type2 = 1;
        // When getSubscribe() is null the single author is absent, so the string form of
        // getSubscribeList() is tried instead and type2 records that the list was the source.
        if (TextUtils.isEmpty(subscribeStr)) {
            subscribeStr = String.valueOf(bean.getSubscribeList());
            type2 = 2;
        }
        AuthorInfoBean subscribe = null;
        // "[]" and "null" are the string forms of an empty or missing value, so only real data is
        // round-tripped through Gson into an AuthorInfoBean.
        if (!TextUtils.isEmpty(subscribeStr) && !subscribeStr.equals("[]") && !subscribeStr.equals("null")) {
            if (type2 == 1) {
                subscribeStr = GsonUtil.gson.toJson(bean.getSubscribe());
                subscribe = GsonUtil.gson.fromJson(subscribeStr, AuthorInfoBean.class);
            } else {
                subscribeStr = GsonUtil.gson.toJson(bean.getSubscribeList());
                subscribe = GsonUtil.gson.fromJson(subscribeStr, AuthorInfoBean.class);
            }
        }
        // A parsed author overrides the column: the author's name and id are sent as column name
        // and id, and the item counts as subscribed.
        if (subscribe != null) {
            mIsSubscribe = 1;
            columnName = subscribe.getUserName();
            columnId = subscribe.getUserId();
        }
        // The click is sent only for the page-begin event type, while the duration report below
        // goes out for every type, carrying percent unchanged.
        if (Objects.equals(type, TMDataStatisticsEvent.EVENT_TYPE_PAGE_BEGIN)) {
            if (mIsSubscribe == 1) {
                TMZJStatisticsUtil.getInstance().reportClickNews(String.valueOf(articleId), title, columnId, columnName);
            } else {
                TMZJStatisticsUtil.getInstance().reportClickNews(String.valueOf(articleId), title, columnId, columnName);
            }
        }
        TMZJStatisticsUtil.getInstance().reportPageDuration(String.valueOf(articleId), title, columnId, columnName, articleUrl, percent, type);
    }

    /**
     * 视频播放的统计
     */
    public void reportNewsVideoPlayEvent(NewArticleListBean bean, boolean issuccess) {
        int articleId = bean.getArticleId();
        String title = bean.getTitle();
        // Duration comes from the bean; only TMSCStatisticsUtil receives video plays.
        int videotime = bean.getVideoDuration();

        TMSCStatisticsUtil.getInstance().newsVideoPlay(String.valueOf(articleId), title, videotime, issuccess);
    }

    /**
     * 发表评论
     */
    public void reportCommentEvent(NewArticleListBean bean, String content) {
        int articleId = bean.getArticleId();
        int articleMode = bean.getArticleMode();
        String ColumnId = String.valueOf(bean.getTypeId());

        String title = bean.getTitle();
        String ColumnName = bean.getTypeName();

        String articleUrl = StringUtil.getArticleUrl(articleId, articleMode, bean.getIsSubscribe());

        //点击读入库
        TMDZAnalyticsUtil.getInstance().reportComment(String.valueOf(articleId), StringUtil.getArticleUrl(context, articleId, articleMode == 2 ? 2 : 3, 1));

        // The comment text goes only to TMSCStatisticsUtil; the other two backends get article and
        // column data.
        TMSCStatisticsUtil.getInstance().commentaryLog(String.valueOf(articleId), title, articleMode == 2 ? "0" : "4", content);

        TMZJStatisticsUtil.getInstance().reportComment(String.valueOf(articleId), title, ColumnId, ColumnName, articleUrl);

    }

    /**
     * 评论列表进入
     */
    public void reportComment4List(NewArticleListBean bean) {
        int articleId = bean.getArticleId();
        int articleMode = bean.getArticleMode();
        String ColumnId = String.valueOf(bean.getTypeId());

        String title = bean.getTitle();
        String ColumnName = bean.getTypeName();

        String articleUrl = StringUtil.getArticleUrl(articleId, articleMode, bean.getIsSubscribe());
        // Comment-list entry, comment praise and comment deletion each reach only
        // TMZJStatisticsUtil, all with the same article and column fields.
        TMZJStatisticsUtil.getInstance().reportComment4List(String.valueOf(articleId), title, ColumnId, ColumnName, articleUrl);

    }


    /**
     * 发表评论点赞
     */
    public void reportPraiseComment(NewArticleListBean bean) {
        int articleId = bean.getArticleId();
        int articleMode = bean.getArticleMode();
        String ColumnId = String.valueOf(bean.getTypeId());

        String title = bean.getTitle();
        String ColumnName = bean.getTypeName();

        String articleUrl = StringUtil.getArticleUrl(articleId, articleMode, bean.getIsSubscribe());
        TMZJStatisticsUtil.getInstance().reportPraiseComment(String.valueOf(articleId), title, ColumnId, ColumnName, articleUrl);

    }

    /**
     * 删除评论
     */
    public void reportDeleteComment(NewArticleListBean bean) {
        int articleId = bean.getArticleId();
        int articleMode = bean.getArticleMode();
        String ColumnId = String.valueOf(bean.getTypeId());

        String title = bean.getTitle();
        String ColumnName = bean.getTypeName();

        String articleUrl = StringUtil.getArticleUrl(articleId, articleMode, bean.getIsSubscribe());
        TMZJStatisticsUtil.getInstance().reportDeleteComment(String.valueOf(articleId), title, ColumnId, ColumnName, articleUrl);

    }

    /**
     * 分享的统计
     */
    public void reportShareEvent(NewArticleListBean bean, int platform) {
        int articleId = bean.getArticleId();
        int articleMode = bean.getArticleMode();
        String title = bean.getTitle();
        String ColumnId = String.valueOf(bean.getTypeId());
        String ColumnName = bean.getTypeName();

        // The TMDZAnalyticsUtil URL uses the five-argument overload with false as its last
        // argument.
        String articleUrl = StringUtil.getArticleUrl(articleId, articleMode, bean.getIsSubscribe());
        //点击读入库
        TMDZAnalyticsUtil.getInstance().reportShare(String.valueOf(articleId), StringUtil.getArticleUrl(context, articleId, articleMode == 2 ? 2 : 3, 1, false));

        TMSCStatisticsUtil.getInstance().shareLog(String.valueOf(articleId), title, articleMode == 2 ? "0" : "4", platform);
        // Platform 7 is reported to TMZJStatisticsUtil as a copy-link event rather than a share,
        // while TMDZAnalyticsUtil and TMSCStatisticsUtil above still record it as a share with the
        // raw platform.
        if (platform == 7) {
            TMZJStatisticsUtil.getInstance().reportCopyLink(String.valueOf(articleId), title, ColumnId, ColumnName, articleUrl);
        } else {
            // 分享渠道转换为统计平台的分享类型
            int type = 3;
            // Mapping: 1→1, 2→2, 6→3, 5→5, 4→6, and any other platform, such as 3, falls back to
            // 1, so the initial 3 is always replaced.
            if (platform == 1) {
                type = 1;
            } else if (platform == 2) {
                type = 2;
            } else if (platform == 6) {
                type = 3;
            } else if (platform == 5) {
                type = 5;
            } else if (platform == 4) {
                type = 6;
            } else {
                type = 1;
            }
            TMZJStatisticsUtil.getInstance().reportShare(String.valueOf(articleId), title, ColumnId, ColumnName, articleUrl, type);
        }

    }

    /**
     * 广告页、启动页、应用首页、新闻首页、订阅首页、频道首页、新闻详情页、视频播放页、发表页停留时长
     */
    public void reportPageInfoVisit(NewArticleListBean bean, String action, int timeLength) {
        int articleId = bean.getArticleId();
        int articleMode = bean.getArticleMode();
        String title = bean.getTitle();
        // Mode 2 gives "0", 1 gives "4", 4 gives "1", and any other mode leaves the type empty;
        // the final argument to pageInfoVisit is always 1 here.
        String atricType = "";

        if (articleMode == 2) {
            atricType = "0";
        } else if (articleMode == 1) {
            atricType = "4";
        } else if (articleMode == 4) {
            atricType = "1";
        }

        TMSCStatisticsUtil.getInstance().pageInfoVisit(String.valueOf(articleId), title, atricType, action, timeLength, 1);
    }

    /**
     * Same mode mapping as the bean overload, for callers that hold only the article fields.
     */
    public void reportPageInfoVisit(int articleId, int articleMode, String title, String action, int timeLength) {
        String atricType = "";

        if (articleMode == 2) {
            atricType = "0";
        } else if (articleMode == 1) {
            atricType = "4";
        } else if (articleMode == 4) {
            atricType = "1";
        }

        TMSCStatisticsUtil.getInstance().pageInfoVisit(
                String.valueOf(articleId), title, atricType, action, timeLength, 1);
    }


    /**
     * 广告页、启动页、应用首页、新闻首页、订阅首页、频道首页、新闻详情页、视频播放页、发表页停留时长
     */
    public void reportPageInfoVisit(String sourceId, String sourceName, String sourceType, int timeLength, int type, int isHome, String action, String sourcePage, String pChannel) {
        // All nine values are forwarded unchanged, with no mode mapping.
        TMSCStatisticsUtil.getInstance().pageInfoVisit(sourceId, sourceName, sourceType, timeLength, type, isHome, action, sourcePage, pChannel);
    }


    /**
     * 切换频道
     */
    public void reportSwitchChannel(String columnName) {

        // Channel switches and channel durations go only to TMZJStatisticsUtil.
        TMZJStatisticsUtil.getInstance().reportSwitchChannel(columnName);
    }

    /**
     * 频道停留时长(开始)
     */
    public void reportChannelDurationBeginEvent(String columnName) {

        // Pairs with reportChannelDurationEndEvent, which sends the same column name with
        // EVENT_TYPE_PAGE_END.
        TMZJStatisticsUtil.getInstance().reportChannelDuration(columnName, TMDataStatisticsEvent.EVENT_TYPE_PAGE_BEGIN);
    }

    /**
     * 频道停留时长(结束)
     */
    public void reportChannelDurationEndEvent(String columnName) {

        TMZJStatisticsUtil.getInstance().reportChannelDuration(columnName, TMDataStatisticsEvent.EVENT_TYPE_PAGE_END);
    }


    /**
     * 订阅首页停留时长(开始)
     */
    public void reportSubscribeHomeDurationBeginEvent(String accounts, String accountNames) {

        // Same begin/end pairing as the channel duration, keyed by the accounts and account names
        // strings.
        TMZJStatisticsUtil.getInstance().reportSubscribeHomeDuration(accounts, accountNames, TMDataStatisticsEvent.EVENT_TYPE_PAGE_BEGIN);
    }

    /**
     * 订阅首页停留时长(结束)
     */
    public void reportSubscribeHomeDurationEndEvent(String accounts, String accountNames) {

        TMZJStatisticsUtil.getInstance().reportSubscribeHomeDuration(accounts, accountNames, TMDataStatisticsEvent.EVENT_TYPE_PAGE_END);
    }

}
