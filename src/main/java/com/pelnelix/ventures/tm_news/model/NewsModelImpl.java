/*
 * Turns each NewsModel call into one POST. Methods that take loose values build a JsonObject,
 * every body is serialized with GsonUtil.gson, and the private post overloads hand it to
 * NewsApiService.post, with the path serving as both URL and tag. The answer reaches the caller's
 * RxCallback through RxSubscriber. All requests share the apiManager field, which getInstance
 * rebuilds every time, so a request uses whichever manager the latest getInstance built. Get the
 * instance from getInstance before any request; an instance made with the plain constructor leaves
 * apiManager null.
 */
package com.pelnelix.ventures.tm_news.model;

import android.content.Context;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.RxSubscriber;
import com.pelnelix.ventures.api.TMApiManager;
import com.pelnelix.ventures.api.callback.RxCallback;
import com.pelnelix.ventures.api.interceptor.LogInterceptor;
import com.pelnelix.ventures.api.utils.Utils;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.networkV2.model.TMBaseObjectModel;
import com.pelnelix.ventures.tm_news.bean.v3.lbs.WeatherBean;
import com.pelnelix.ventures.tm_news.server.NewsApiService;
import com.pelnelix.ventures.tm_news.server.NewsUrlConfig;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tools.encrypt.TMEncryptBean;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * NewsModel over Retrofit: each method posts its parameters as JSON to its NewsUrlConfig path on
 * TMServerConfig.BASE_URL, with the app's signed header and the member's token.
 */
public class NewsModelImpl implements NewsModel {

    /**
     * Created lazily on the first getInstance, then kept for the life of the process; later calls
     * reuse it.
     */
    private static NewsModelImpl instance;

    /**
     * Replaced on each getInstance; every post and getWeather reads it at call time.
     */
    private TMApiManager apiManager;

    /**
     * Uses the application context, so the manager holds no reference to the calling Activity.
     */
    public static NewsModelImpl getInstance(Context context) {
        if (instance == null) {
            instance = new NewsModelImpl();
        }
        // Built per call, as the app's other models do, so the signed header is fresh.
        instance.apiManager = new TMApiManager.Builder(context.getApplicationContext())
                .baseUrl(TMServerConfig.BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addInterceptor(new LogInterceptor())
                .addHeader(new TMEncryptBean().getEncryptHeaderNew())
                .build();
        // Returns the same object every time, now pointing at the new manager.
        return instance;
    }

    /**
     * Serializes the JsonObject to text and wraps it with Utils.createJson, the same wrapping
     * getConfigList applies to its raw string; an empty JsonObject goes out as {}.
     */
    private void post(String path, String token, JsonObject body, RxCallback callback) {
        post(path, token, Utils.createJson(GsonUtil.gson.toJson(body)), callback);
    }

    /**
     * Creates the Retrofit service for every request, then lets apiManager run the call;
     * RxSubscriber receives the path as its tag so callbacks can tell requests apart.
     */
    private void post(String path, String token, RequestBody body, RxCallback callback) {
        NewsApiService service = apiManager.create(NewsApiService.class);
        // A null token becomes an empty header value, so requests made without a member still
        // carry the header, empty.
        apiManager.call(service.post(path, token == null ? "" : token, body), new RxSubscriber<>(path, callback));
    }

    @Override
    public void getConfigList(String param, RxCallback callback) {
        // No token is passed, and param is sent as given, so it must already be valid JSON text.
        post(NewsUrlConfig.GET_CONFIG_LIST, null, Utils.createJson(param), callback);
    }

    @Override
    public void getOneTypeList(RxCallback callback) {
        // Like the other parameterless calls here, it sends an empty JSON object as the body and
        // no token.
        post(NewsUrlConfig.GET_ONE_TYPE_LIST, null, new JsonObject(), callback);
    }

    @Override
    public void getChannelList(String token, RxCallback callback) {
        // Only the token varies between calls; the body is always the empty object.
        post(NewsUrlConfig.GET_CHANNEL_LIST, token, new JsonObject(), callback);
    }

    @Override
    public void getTypeArticleListV3(String token, JsonObject params, RxCallback callback) {
        // The caller's params become the body unchanged; this method adds no keys of its own.
        post(NewsUrlConfig.GET_TYPE_ARTICLE_LIST_V3, token, params, callback);
    }

    @Override
    public void getIndexAndSearchV3(String token, JsonObject params, RxCallback callback) {
        post(NewsUrlConfig.GET_INDEX_AND_SEARCH_V3, token, params, callback);
    }

    @Override
    public void getArticleListByMarks(String token, JsonObject params, RxCallback callback) {
        post(NewsUrlConfig.GET_ARTICLE_LIST_BY_MARKS, token, params, callback);
    }

    @Override
    public void getSubscribeArticleListByType(String token, JsonObject params, RxCallback callback) {
        post(NewsUrlConfig.GET_SUBSCRIBE_ARTICLE_LIST_BY_TYPE, token, params, callback);
    }

    @Override
    public void getSubscribeFollowArticleList(String token, JsonObject params, RxCallback callback) {
        post(NewsUrlConfig.GET_SUBSCRIBE_FOLLOW_ARTICLE_LIST, token, params, callback);
    }

    @Override
    public void getTopArticleList(RxCallback callback) {
        post(NewsUrlConfig.GET_TOP_ARTICLE_LIST, null, new JsonObject(), callback);
    }

    @Override
    public void getArticleOne(String token, int articleId, int attentionType, String editMode, RxCallback callback) {
        // Body keys are snake_case: articleId 42, attentionType 1 and editMode "x" give
        // {"article_id":42,"attention_type":1,"edit_mode":"x"}.
        JsonObject body = new JsonObject();
        body.addProperty("article_id", articleId);
        body.addProperty("attention_type", attentionType);
        body.addProperty("edit_mode", editMode);
        post(NewsUrlConfig.GET_ARTICLE_ONE, token, body, callback);
    }

    @Override
    public void getArticleOne(String token, int articleId, int attentionType, String editMode, int articleModel, RxCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("article_id", articleId);
        body.addProperty("attention_type", attentionType);
        body.addProperty("edit_mode", editMode);
        // This is the only difference from the shorter overload: article_model is added after the
        // three shared keys.
        body.addProperty("article_model", articleModel);
        post(NewsUrlConfig.GET_ARTICLE_ONE, token, body, callback);
    }

    @Override
    public void getArticleFloatWindow(String token, int articleId, RxCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("article_id", articleId);
        post(NewsUrlConfig.GET_ARTICLE_FLOAT_WINDOW, token, body, callback);
    }

    @Override
    public void addHistory(String token, String title, int articleId, String otherTitle, String extend, String pic, RxCallback callback) {
        // title, other_title, extend and pic are passed through as strings; only article_id is
        // numeric.
        JsonObject body = new JsonObject();
        body.addProperty("title", title);
        body.addProperty("article_id", articleId);
        body.addProperty("other_title", otherTitle);
        body.addProperty("extend", extend);
        body.addProperty("pic", pic);
        post(NewsUrlConfig.ADD_HISTORY, token, body, callback);
    }

    @Override
    public void addReadLog(int articleId, int type, RxCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("article_id", articleId);
        body.addProperty("type", type);
        // Called with a null token, so it needs no signed-in member; type is sent as given.
        post(NewsUrlConfig.ADD_READ_LOG, null, body, callback);
    }

    @Override
    public void shareArticle(String token, int articleId, int platformType, RxCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("article_id", articleId);
        body.addProperty("platform_type", platformType);
        // platformType is passed straight through, and this code attaches no meaning to its
        // values.
        post(NewsUrlConfig.SHARE_ARTICLE, token, body, callback);
    }

    @Override
    public void praiseArticle(String token, JsonObject params, RxCallback callback) {
        // Praise, cancel praise, collect and cancel collect all forward a JsonObject the caller
        // built; each pair differs only in the path.
        post(NewsUrlConfig.PRAISE_ARTICLE, token, params, callback);
    }

    @Override
    public void cancelPraiseArticle(String token, JsonObject params, RxCallback callback) {
        post(NewsUrlConfig.CANCEL_PRAISE_ARTICLE, token, params, callback);
    }

    @Override
    public void collectArticle(String token, JsonObject params, RxCallback callback) {
        post(NewsUrlConfig.COLLECT_ARTICLE, token, params, callback);
    }

    @Override
    public void cancelCollectArticle(String token, JsonObject params, RxCallback callback) {
        post(NewsUrlConfig.CANCEL_COLLECT_ARTICLE, token, params, callback);
    }

    @Override
    public void checkIsStar(String token, String articleId, RxCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("article_id", articleId);
        // Same wrapping as the other single-id bodies; the id keeps the String type it came in
        // with.
        post(NewsUrlConfig.CHECK_IS_STAR, token, body, callback);
    }

    @Override
    public void followCreator(String token, int memberId, RxCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("member_id", memberId);
        post(NewsUrlConfig.FOLLOW_CREATOR, token, body, callback);
    }

    @Override
    public void applyCreator(String token, JsonObject params, RxCallback callback) {
        post(NewsUrlConfig.APPLY_CREATOR, token, params, callback);
    }

    @Override
    public void getCreatorInfo(String token, RxCallback callback) {
        // Sends an empty body with the token; getMySubscribeList and getCreatorTypeList follow the
        // same pattern.
        post(NewsUrlConfig.GET_CREATOR_INFO, token, new JsonObject(), callback);
    }

    @Override
    public void getMySubscribeList(String token, RxCallback callback) {
        post(NewsUrlConfig.GET_MY_SUBSCRIBE_LIST, token, new JsonObject(), callback);
    }

    @Override
    public void getCommentParentItems(String token, Map<String, Object> params, RxCallback callback) {
        // Converts the Map with toJsonTree; a null map gives a JsonNull, and getAsJsonObject then
        // throws before any request is made.
        post(NewsUrlConfig.GET_COMMENT_PARENT_ITEMS, token, GsonUtil.gson.toJsonTree(params).getAsJsonObject(), callback);
    }

    @Override
    public void getCommentChildItems(String token, Map<String, Object> params, RxCallback callback) {
        post(NewsUrlConfig.GET_COMMENT_CHILD_ITEMS, token, GsonUtil.gson.toJsonTree(params).getAsJsonObject(), callback);
    }

    @Override
    public void getCommentList(String token, Map<String, Object> params, RxCallback callback) {
        post(NewsUrlConfig.GET_COMMENT_LIST, token, GsonUtil.gson.toJsonTree(params).getAsJsonObject(), callback);
    }

    @Override
    public void addComment(String token, int articleId, String content, String parentId, RxCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("article_id", articleId);
        body.addProperty("content", content);
        // parent_id is a String; the value for a top-level comment is left to the caller.
        body.addProperty("parent_id", parentId);
        post(NewsUrlConfig.ADD_COMMENT, token, body, callback);
    }

    @Override
    public void addCommentV2(String token, JsonObject params, RxCallback callback) {
        post(NewsUrlConfig.ADD_COMMENT_V2, token, params, callback);
    }

    @Override
    public void deleteComment(String token, int commentId, RxCallback callback) {
        // deleteComment, likeComment, noLikeComment and reportComment send the same body,
        // {"comment_id":id}, and differ only in the path.
        JsonObject body = new JsonObject();
        body.addProperty("comment_id", commentId);
        post(NewsUrlConfig.DELETE_COMMENT, token, body, callback);
    }

    @Override
    public void likeComment(String token, int commentId, RxCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("comment_id", commentId);
        post(NewsUrlConfig.LIKE_COMMENT, token, body, callback);
    }

    @Override
    public void noLikeComment(String token, int commentId, RxCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("comment_id", commentId);
        post(NewsUrlConfig.NO_LIKE_COMMENT, token, body, callback);
    }

    @Override
    public void reportComment(String token, int commentId, RxCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("comment_id", commentId);
        post(NewsUrlConfig.REPORT_COMMENT, token, body, callback);
    }

    @Override
    public void reportCommentV2(String token, JsonObject params, RxCallback callback) {
        post(NewsUrlConfig.REPORT_COMMENT_V2, token, params, callback);
    }

    @Override
    public void getAudioTopicList(Map<String, Object> params, RxCallback callback) {
        // Sent without a token, like addAudioPlayCount below; the Map becomes the body, as in the
        // comment list calls.
        post(NewsUrlConfig.GET_AUDIO_TOPIC_LIST, null, GsonUtil.gson.toJsonTree(params).getAsJsonObject(), callback);
    }

    @Override
    public void addAudioPlayCount(JsonObject params, RxCallback callback) {
        post(NewsUrlConfig.ADD_AUDIO_PLAY_COUNT, null, params, callback);
    }

    @Override
    public Observable<TMBaseObjectModel<WeatherBean>> getWeather(Map<String, Object> params) {
        // Skips post and RxSubscriber: the typed Observable goes back to the caller, no token
        // header is added, and the Map is serialized by the Gson converter factory set up in
        // getInstance.
        return apiManager.create(NewsApiService.class).getWeather(params);
    }

    @Override
    public void getCreatorTypeList(String token, RxCallback callback) {
        post(NewsUrlConfig.GET_CREATOR_TYPE_LIST, token, new JsonObject(), callback);
    }

    @Override
    public void getMyArticleList(String token, JsonObject params, RxCallback callback) {
        post(NewsUrlConfig.GET_MY_ARTICLE_LIST, token, params, callback);
    }
}
