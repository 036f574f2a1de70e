/*
 * Sends the subscription requests over Retrofit. getInstance builds the api manager on the shared
 * instance, and each public method packs its arguments into a JSON body with snake_case keys. post
 * then sends that body with the token to the method's path. Replies reach the caller's RxCallback
 * through an RxSubscriber tagged with that path, so one callback can tell requests apart by
 * comparing the tag with these constants.
 */
package com.pelnelix.ventures.tm_subscribe.model;

import android.content.Context;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.RxSubscriber;
import com.pelnelix.ventures.api.TMApiManager;
import com.pelnelix.ventures.api.callback.RxCallback;
import com.pelnelix.ventures.api.interceptor.LogInterceptor;
import com.pelnelix.ventures.api.utils.Utils;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.tm_news.server.NewsApiService;
import com.pelnelix.ventures.tools.encrypt.TMEncryptBean;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * SubscribeModel over Retrofit: each method posts its parameters as JSON to its path on
 * TMServerConfig.BASE_URL, with the app's signed header and the member's token.
 */
public class SubscribeModelImpl implements SubscribeModel {

    /**
     * The paths are relative to TMServerConfig.BASE_URL and are also the tags that replies carry.
     */
    public static final String FOLLOW_SUBSCRIBE = "tmsubscribe/follow/followSubscribe";
    public static final String UN_FOLLOW_SUBSCRIBE = "tmsubscribe/follow/unFollowSubscribe";
    public static final String GET_SUBSCRIBE_LIST_BY_IDS = "tmsubscribe/subscribe/getSubscribeListByIds";
    public static final String GET_SUBSCRIBE_LIST = "tmsubscribe/subscribe/getSubscribeList";
    public static final String GET_MY_FOLLOWED_SUBSCRIBE_LIST = "tmsubscribe/follow/getMyFollowedSubscribeList";
    public static final String GET_CHANGE_A_BATCH_SUBSCRIBE_LIST = "tmsubscribe/subscribe/getChangeABatchSubscribeList";

    private static SubscribeModelImpl instance;

    private TMApiManager apiManager;

    public static SubscribeModelImpl getInstance(Context context) {
        // The instance is created on the first call and kept after that.
        if (instance == null) {
            instance = new SubscribeModelImpl();
        }
        // Every call rebuilds apiManager on the shared instance from the application context, so a
        // new header from TMEncryptBean is made each time. Later requests from any caller use the
        // most recently built manager.
        instance.apiManager = new TMApiManager.Builder(context.getApplicationContext())
                .baseUrl(TMServerConfig.BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addInterceptor(new LogInterceptor())
                .addHeader(new TMEncryptBean().getEncryptHeaderNew())
                .build();
        return instance;
    }

    private void post(String path, String token, JsonObject body, RxCallback callback) {
        // A service is created for each request from the current apiManager, so requests always
        // use the latest build.
        NewsApiService service = apiManager.create(NewsApiService.class);
        // A null token is sent as an empty string, so the request is still made without a login.
        // The body is the JSON object's string form.
        apiManager.call(service.post(path, token == null ? "" : token, Utils.createJson(body.toString())),
                new RxSubscriber<>(path, callback));
    }

    @Override
    public void followSubscribe(String token, int subscribeId, int memberId, RxCallback callback) {
        post(FOLLOW_SUBSCRIBE, token, follow(subscribeId, memberId), callback);
    }

    @Override
    public void unFollowSubscribe(String token, int subscribeId, int memberId, RxCallback callback) {
        post(UN_FOLLOW_SUBSCRIBE, token, follow(subscribeId, memberId), callback);
    }

    /**
     * Follow and unfollow send the same body, for example {"subscribe_id":5,"member_id":9}; only
     * the path tells them apart.
     */
    private static JsonObject follow(int subscribeId, int memberId) {
        JsonObject body = new JsonObject();
        body.addProperty("subscribe_id", subscribeId);
        body.addProperty("member_id", memberId);
        return body;
    }

    @Override
    public void getSubscribeListByIds(String token, String ids, RxCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("ids", ids);
        post(GET_SUBSCRIBE_LIST_BY_IDS, token, body, callback);
    }

    @Override
    public void getSubscribeList(String token, int typeId, RxCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("type_id", typeId);
        post(GET_SUBSCRIBE_LIST, token, body, callback);
    }

    @Override
    public void getMyFollowedSubscribeList(String token, int page, int pageSize, RxCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("page", page);
        body.addProperty("page_size", pageSize);
        post(GET_MY_FOLLOWED_SUBSCRIBE_LIST, token, body, callback);
    }

    @Override
    public void getChangeABatchSubscribeList(String token, RxCallback callback) {
        // The batch request has no parameters, so it posts an empty JSON object, "{}".
        post(GET_CHANGE_A_BATCH_SUBSCRIBE_LIST, token, new JsonObject(), callback);
    }
}
