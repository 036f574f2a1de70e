/*
 * Each constant is both the request URL and, through NewsModelImpl, the tag a callback receives,
 * so a callback that compares its tag with these constants follows any change made here. The paths
 * have no leading slash, so Retrofit appends them to the base URL's path instead of the host root.
 * The paths are grouped by the segment after tmnews.
 */
package com.pelnelix.ventures.tm_news.server;

/**
 * Paths of the news module's requests (relative to TMServerConfig.BASE_URL), one a request, and
 * the app id the star (collect) requests name.
 */
public class NewsUrlConfig {

    public static final String APP_ID = "tm_news";

    /**
     * Config and type paths; the first two are requested without a token.
     */
    public static final String GET_CONFIG_LIST = "tmnews/config/getConfigList";
    public static final String GET_ONE_TYPE_LIST = "tmnews/type/getOneTypeList";
    public static final String GET_CHANNEL_LIST = "tmnews/type/getChannelList";
    /**
     * The V3 suffix is part of the path string itself; no code here picks a version.
     */
    public static final String GET_TYPE_ARTICLE_LIST_V3 = "tmnews/article/getTypeArticleListV3";
    public static final String GET_INDEX_AND_SEARCH_V3 = "tmnews/article/getIndexAndSearchV3";
    public static final String GET_ARTICLE_LIST_BY_MARKS = "tmnews/article/getArticleListByMarks";
    /**
     * Subscription lists, each fed by a JsonObject the caller built.
     */
    public static final String GET_SUBSCRIBE_ARTICLE_LIST_BY_TYPE = "tmnews/subscribe/getSubscribeArticleListByType";
    public static final String GET_SUBSCRIBE_FOLLOW_ARTICLE_LIST = "tmnews/subscribe/getSubscribeFollowArticleList";
    public static final String GET_TOP_ARTICLE_LIST = "tmnews/article/getTopArticleList";
    /**
     * Single-article reads, plus the logging, sharing and history writes.
     */
    public static final String GET_ARTICLE_ONE = "tmnews/article/getArticleOne";
    public static final String GET_ARTICLE_FLOAT_WINDOW = "tmnews/article/getArticleFloatWindow";
    public static final String ADD_HISTORY = "tmnews/history/addHistory";
    public static final String ADD_READ_LOG = "tmnews/article/addReadLog";
    public static final String SHARE_ARTICLE = "tmnews/article/shareArticle";
    /**
     * Praise and star come in pairs: each action has its own cancel path rather than a flag in the
     * body.
     */
    public static final String PRAISE_ARTICLE = "tmnews/praise/praiseArticle";
    public static final String CANCEL_PRAISE_ARTICLE = "tmnews/praise/cancelPraiseArticle";
    public static final String COLLECT_ARTICLE = "tmnews/star/collectArticle";
    public static final String CANCEL_COLLECT_ARTICLE = "tmnews/star/cancelCollectArticle";
    public static final String CHECK_IS_STAR = "tmnews/star/checkIsStar";
    /**
     * Creator paths; the type list and own-articles paths sit at the end of the list.
     */
    public static final String FOLLOW_CREATOR = "tmnews/creator/followCreator";
    public static final String APPLY_CREATOR = "tmnews/creator/applyCreator";
    public static final String GET_CREATOR_INFO = "tmnews/creator/getCreatorInfo";
    public static final String GET_MY_SUBSCRIBE_LIST = "tmnews/creator/getMySubscribeList";
    /**
     * Comment paths; the V2 add and report paths sit beside the originals and are used by their
     * own V2 methods.
     */
    public static final String GET_COMMENT_PARENT_ITEMS = "tmnews/comment/getCommentParentItems";
    public static final String GET_COMMENT_CHILD_ITEMS = "tmnews/comment/getCommentChildItems";
    public static final String GET_COMMENT_LIST = "tmnews/comment/getCommentList";
    public static final String ADD_COMMENT = "tmnews/comment/addComment";
    public static final String ADD_COMMENT_V2 = "tmnews/comment/addCommentV2";
    public static final String DELETE_COMMENT = "tmnews/comment/deleteComment";
    public static final String LIKE_COMMENT = "tmnews/comment/likeComment";
    public static final String NO_LIKE_COMMENT = "tmnews/comment/noLikeComment";
    public static final String REPORT_COMMENT = "tmnews/comment/reportComment";
    public static final String REPORT_COMMENT_V2 = "tmnews/comment/reportCommentV2";
    /**
     * Audio paths; both are sent without a token.
     */
    public static final String GET_AUDIO_TOPIC_LIST = "tmnews/audio/getAudioTopicList";
    public static final String ADD_AUDIO_PLAY_COUNT = "tmnews/audio/addAudioPlayCount";
    /**
     * Used in an annotation on NewsApiService, so it must stay a compile-time constant.
     */
    public static final String GET_WEATHER = "tmnews/lbs/getWeather";
    public static final String GET_CREATOR_TYPE_LIST = "tmnews/creator/getCreatorTypeList";
    public static final String GET_MY_ARTICLE_LIST = "tmnews/creator/getMyArticleList";
}
