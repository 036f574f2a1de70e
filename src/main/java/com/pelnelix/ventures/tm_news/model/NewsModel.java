/*
 * Declares every request the news screens make, one method for each server path. All methods
 * except getWeather return nothing: the answer comes later through the RxCallback. NewsModelImpl
 * tags each answer with its path, so one callback can serve several requests by checking the tag.
 * Parameters come in three shapes: single values that the implementation packs into a JSON body, a
 * JsonObject sent as it is, or a Map turned into JSON first. Get the implementation through
 * NewsModelImpl.getInstance before calling.
 */
package com.pelnelix.ventures.tm_news.model;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxCallback;
import com.pelnelix.ventures.networkV2.model.TMBaseObjectModel;
import com.pelnelix.ventures.tm_news.bean.v3.lbs.WeatherBean;

import java.util.Map;

import io.reactivex.Observable;

/**
 * The news module's requests, one a method. The answer goes to the callback (RxStringCallback,
 * RxResultCallback or RxNewsBaseCallBack) with the request's path as its tag.
 */
public interface NewsModel {

    /**
     * param is already JSON text and is posted unchanged as the body.
     */
    void getConfigList(String param, RxCallback callback);

    void getOneTypeList(RxCallback callback);

    void getChannelList(String token, RxCallback callback);

    void getTypeArticleListV3(String token, JsonObject params, RxCallback callback);

    void getIndexAndSearchV3(String token, JsonObject params, RxCallback callback);

    void getArticleListByMarks(String token, JsonObject params, RxCallback callback);

    void getSubscribeArticleListByType(String token, JsonObject params, RxCallback callback);

    void getSubscribeFollowArticleList(String token, JsonObject params, RxCallback callback);

    void getTopArticleList(RxCallback callback);

    /**
     * Both getArticleOne forms use the same path; the longer one only adds article_model to the
     * body.
     */
    void getArticleOne(String token, int articleId, int attentionType, String editMode, RxCallback callback);

    void getArticleOne(String token, int articleId, int attentionType, String editMode, int articleModel, RxCallback callback);

    void getArticleFloatWindow(String token, int articleId, RxCallback callback);

    void addHistory(String token, String title, int articleId, String otherTitle, String extend, String pic, RxCallback callback);

    void addReadLog(int articleId, int type, RxCallback callback);

    void shareArticle(String token, int articleId, int platformType, RxCallback callback);

    void praiseArticle(String token, JsonObject params, RxCallback callback);

    void cancelPraiseArticle(String token, JsonObject params, RxCallback callback);

    void collectArticle(String token, JsonObject params, RxCallback callback);

    void cancelCollectArticle(String token, JsonObject params, RxCallback callback);

    /**
     * articleId is a String here and goes out as a JSON string, while the other article ids are
     * ints.
     */
    void checkIsStar(String token, String articleId, RxCallback callback);

    void followCreator(String token, int memberId, RxCallback callback);

    void applyCreator(String token, JsonObject params, RxCallback callback);

    void getCreatorInfo(String token, RxCallback callback);

    void getMySubscribeList(String token, RxCallback callback);

    /**
     * The three comment list methods take a Map that must not be null, because it is turned into a
     * JSON object before sending.
     */
    void getCommentParentItems(String token, Map<String, Object> params, RxCallback callback);

    void getCommentChildItems(String token, Map<String, Object> params, RxCallback callback);

    void getCommentList(String token, Map<String, Object> params, RxCallback callback);

    /**
     * addComment builds its body from separate fields, while addCommentV2 sends whatever
     * JsonObject the caller built.
     */
    void addComment(String token, int articleId, String content, String parentId, RxCallback callback);

    void addCommentV2(String token, JsonObject params, RxCallback callback);

    void deleteComment(String token, int commentId, RxCallback callback);

    void likeComment(String token, int commentId, RxCallback callback);

    void noLikeComment(String token, int commentId, RxCallback callback);

    void reportComment(String token, int commentId, RxCallback callback);

    void reportCommentV2(String token, JsonObject params, RxCallback callback);

    void getAudioTopicList(Map<String, Object> params, RxCallback callback);

    void addAudioPlayCount(JsonObject params, RxCallback callback);

    /**
     * Unlike the other methods, this returns an Observable that the caller must subscribe to;
     * nothing is sent before that.
     */
    Observable<TMBaseObjectModel<WeatherBean>> getWeather(Map<String, Object> params);

    void getCreatorTypeList(String token, RxCallback callback);

    void getMyArticleList(String token, JsonObject params, RxCallback callback);
}
