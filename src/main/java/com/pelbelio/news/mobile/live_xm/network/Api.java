/*
 * Builds one shared Retrofit service for the video module. An OkHttp client derived from the app's
 * common client adds the module headers and login token to every request. Retrofit, on baseUrl,
 * turns the ApiService methods into RxJava Observables with Gson bodies. getInstance creates all
 * of this lazily, once; callers then pick a method and subscribe, and nothing is sent until they
 * do.
 */
package com.pelbelio.news.mobile.live_xm.network;

import android.content.Context;
import android.text.TextUtils;

import com.pelbelio.news.mobile.base.entity.APIResult;
import com.pelbelio.news.mobile.base.rep.AddPraiseResult;
import com.pelbelio.news.mobile.base.rep.PermissonRep;
import com.pelbelio.news.mobile.base.rep.VideoCommentResult;
import com.pelbelio.news.mobile.live_xm.pojo.AlbumListRes;
import com.pelbelio.news.mobile.live_xm.pojo.ApiRes;
import com.pelbelio.news.mobile.live_xm.pojo.BaseResult;
import com.pelbelio.news.mobile.live_xm.pojo.GetCode;
import com.pelbelio.news.mobile.live_xm.pojo.ImageRequest;
import com.pelbelio.news.mobile.live_xm.pojo.LiveDetailsRes;
import com.pelbelio.news.mobile.live_xm.pojo.TResult;
import com.pelbelio.news.mobile.live_xm.pojo.ThemeInfoRes;
import com.pelbelio.news.mobile.live_xm.pojo.LiveCommentRes;
import com.pelbelio.news.mobile.live_xm.pojo.MatrixIdResp;
import com.pelbelio.news.mobile.live_xm.pojo.ShortVideoRes;
import com.pelbelio.news.mobile.live_xm.pojo.Star;
import com.pelbelio.news.mobile.live_xm.pojo.SubscribeLive;
import com.pelbelio.news.mobile.live_xm.pojo.VideoCategory;
import com.pelbelio.news.mobile.live_xm.pojo.VideoCommentRep;
import com.pelbelio.news.mobile.live_xm.pojo.VideoDetailRes;
import com.pelbelio.news.mobile.live_xm.pojo.VideoListRes;
import com.pelbelio.news.mobile.live_xm.util.ServerConfig;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.devkit.network.TmOkClient;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The video module's server calls on TMServerConfig.BASE_URL. Every request carries the module's
 * signed header (ServerConfig.getHeader: authorization, time, guid) and, once a user is signed in,
 * the login token.
 */
public class Api {

    /**
     * volatile, so the double-checked getInstance never hands another thread a partly built Api.
     */
    private static volatile Api instance;

    /**
     * The typed calls, created once in the constructor on client, so every call passes through the
     * module interceptor.
     */
    public final ApiService service;
    /** The client with the module's headers (Api2 calls go through it too). */
    final OkHttpClient client;

    /**
     * Private, so getInstance is the only way to get an Api. client is built first because the
     * Retrofit service is created on it.
     */
    private Api() {
        // newBuilder keeps the common client's settings and connection pool, while the interceptor
        // below is added only to this module's copy.
        client = TmOkClient.getClient().newBuilder()
                .addInterceptor(chain -> {
                    // Starts from the outgoing request, so the url, method, body and headers set
                    // by the call are kept; only headers are added or replaced below.
                    Request.Builder builder = chain.request().newBuilder();
                    // The context is read on every request rather than when the client is built.
                    // With no context, the request is sent exactly as the call built it, without
                    // module headers or token.
                    Context context = VideoUtils.getContext();
                    if (context != null) {
                        // ServerConfig.getHeader is called again for each request; its values are
                        // not cached here.
                        for (Map.Entry<String, String> entry : ServerConfig.getHeader(context).entrySet()) {
                            // header() replaces any value with the same name, so these module
                            // headers win over headers a call passed through @HeaderMap.
                            builder.header(entry.getKey(), entry.getValue());
                        }
                        // A signed-in user's calls carry the login token.
                        String token = TMSharedPUtil.getTMToken(context);
                        // This checks the original request, so a token the call set itself is
                        // kept. A null or empty stored token adds nothing, so signed-out calls
                        // carry no token header.
                        if (chain.request().header("token") == null && !TextUtils.isEmpty(token)) {
                            builder.header("token", token);
                        }
                    }
                    // proceed sends the rebuilt request down the chain and hands its response back
                    // to Retrofit unchanged.
                    return chain.proceed(builder.build());
                })
                .build();
        // Gson turns JSON responses into the declared result types and @Body objects into JSON.
        // The RxJava2 adapter lets the methods return Observable.
        service = new Retrofit.Builder()
                .baseUrl(baseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Creates the single Api on first use; every caller then shares one client and one service.
     */
    public static Api getInstance() {
        // This first check skips the lock once the instance exists.
        if (instance == null) {
            synchronized (Api.class) {
                // The second check, made under the lock, stops two threads that both saw null from
                // each building a client.
                if (instance == null) {
                    instance = new Api();
                }
            }
        }
        return instance;
    }

    static String baseUrl() {
        // TMServerConfig.BASE_URL is read only when the Api is first built, so a later change to
        // it never reaches this service.
        String url = TMServerConfig.BASE_URL;
        // Retrofit rejects a base url that does not end in "/". A base ending in "api" becomes
        // "api/", and one already ending in "/" is kept.
        return url.endsWith("/") ? url : url + "/";
    }

    public interface ApiService {

        /**
         * Channels (plates) of the video tab.
         */
        @GET("fcvideo/Plate/getCategory")
        Observable<ApiRes<List<VideoCategory>>> getCategory(@Query("type") int type, @Query("is_show") int isShow, @Query("area_code") String areaCode);

        /**
         * Whether the user (param user_id) may create lives.
         */
        @POST("fclive/Live/getPermission")
        @FormUrlEncoded
        Observable<PermissonRep> getPermission(@FieldMap Map<String, Object> params);

        /**
         * One page of a plate's videos, newest first.
         */
        @GET("fcvideo/Video/getVideoDyMoreList")
        Observable<VideoListRes> getVideoDyMoreList(@Query("plate_id") int plateId, @Query("page") int page, @Query("page_size") int pageSize,
                                                    @Query("user_id") String userId, @Query("is_app") int isApp, @Query("status") int status);

        /**
         * Adds one to a count of the video; type names the count ("scan_num" = plays).
         */
        @POST("fcvideo/Video/incVideoNum")
        @FormUrlEncoded
        Observable<BaseResult> incVideoNum(@Field("member_id") int memberId, @Field("video_id") int videoId, @Field("type") String type);

        /**
         * One video or audio with its counts, as seen by member_id (null when signed out).
         */
        @GET("fcvideo/Video/getVideoDetail")
        Observable<VideoDetailRes> getVideoDetail(@Query("video_id") int videoId, @Query("member_id") Integer memberId,
                                                  @Query("category_id") String categoryId, @Query("is_app") int isApp);

        /**
         * First-level comments of a video (params video_id, index, page_size, status, login_member_id).
         */
        @GET("fcvideo/Videocomment/getFirstComment")
        Observable<APIResult<VideoCommentResult>> getFirstVideoComment(@QueryMap Map<String, Object> params);

        /**
         * Replies to one comment (params comment_id, video_id, index, page_size, status, login_member_id).
         */
        @GET("fcvideo/Videocomment/getSecondComment")
        Observable<APIResult<VideoCommentResult>> getSecondVideoComment(@QueryMap Map<String, Object> params);

        /**
         * Posts a comment, or a reply when comment_id names the comment answered.
         */
        @POST("fcvideo/Videocomment/addComment")
        @FormUrlEncoded
        Observable<BaseResult> addVideoComment(@Field("video_id") int videoId, @Field("member_id") int memberId,
                                               @Field("comment_id") String commentId, @Field("comment_content") String content);

        /**
         * Sends no member id: the request carries only comment_id, plus the headers and token the
         * interceptor adds.
         */
        @POST("fcvideo/Videocomment/deleteComment")
        @FormUrlEncoded
        Observable<BaseResult> deleteComment(@Field("comment_id") int commentId);

        /**
         * Reports (or hides) a comment of the given module.
         */
        @POST("fcpublic/Report/addReport")
        @FormUrlEncoded
        Observable<BaseResult> report(@Field("member_id") int memberId, @Field("member_name") String memberName,
                                      @Field("comment_id") int commentId, @Field("comment_content") String commentContent,
                                      @Field("comment_member_id") int commentMemberId, @Field("comment_member_nickname") String commentMemberNickname,
                                      @Field("module") String module, @Field("report_content") String reportContent);

        /** Likes a video (JSON body video_id, member_id). */
        @POST("fcvideo/Videolike/addLike")
        Observable<AddPraiseResult> addVideoPraise(@HeaderMap Map<String, String> headers, @Body RequestBody body);

        /** Takes back a like of a video (JSON body like_id, member_id, video_id). */
        @POST("fcvideo/Videolike/deleteLike")
        Observable<AddPraiseResult> deleteVideoPraise(@HeaderMap Map<String, String> headers, @Body RequestBody body);

        /** Likes a comment (JSON body comment_id, member_id). */
        @POST("fcvideo/Videocommentlike/addLike")
        Observable<AddPraiseResult> addCommentPraise(@HeaderMap Map<String, String> headers, @Body RequestBody body);

        /** Takes back a like of a comment (JSON body comment_id, member_id). */
        @POST("fcvideo/Videocommentlike/deleteLike")
        Observable<APIResult<List<String>>> deleteCommentPraise(@HeaderMap Map<String, String> headers, @Body RequestBody body);

        /** Adds a video to the member's favourites; src/paramStr say which screen opens it again. */
        @POST("fcvideo/Videostar/addStar")
        @FormUrlEncoded
        Observable<ApiRes<Star>> addStar(@Field("video_id") int videoId, @Field("member_id") int memberId,
                                         @Field("native") boolean nativeU, @Field("src") String src, @Field("paramStr") String paramStr);

        /**
         * Removes the member's favourite for video_id. Unlike addStar, it sends no src or
         * paramStr, and its result carries no Star.
         */
        @POST("fcvideo/Videostar/deleteStar")
        @FormUrlEncoded
        Observable<BaseResult> deleteStar(@Field("video_id") int videoId, @Field("member_id") int memberId);

        /** Likes a short video, or takes the like back when the member already likes it. */
        @POST("fcvideo/Video/likeVideo")
        @FormUrlEncoded
        Observable<BaseResult> likeVideo(@Field("video_id") int videoId, @Field("member_id") int memberId);

        /**
         * A plate's videos for the swiped feed opened at index_video_id (0 once the feed pages on).
         */
        @GET("fcvideo/Video/getVideoDyMoreList")
        Observable<VideoListRes> getVideoDyMoreList(@Query("plate_id") int plateId, @Query("page") int page, @Query("page_size") int pageSize,
                                                    @Query("index_video_id") int indexVideoId, @Query("user_id") Integer userId,
                                                    @Query("is_app") int isApp, @Query("mobile") String mobile);

        /** Short videos of a media account / class (matrix), centred on index_video_id. */
        @GET("fcmatrix/Shortvideo/getShortVideoItems")
        Observable<ShortVideoRes> getShortVideoItems(@Query("cls") int cls, @Query("type") int type, @Query("matrix_id") int matrixId,
                                                     @Query("member_id") int memberId, @Query("index_video_id") int indexVideoId,
                                                     @Query("page") int page, @Query("page_size") int pageSize);

        /** Comments of a short video under pid (0 = first level). */
        @GET("fcvideo/Videocomment/getVideoComments")
        Observable<VideoCommentRep> getVideoComments(@Query("video_id") int videoId, @Query("pid") int pid, @Query("member_id") int memberId,
                                                     @Query("page") int page, @Query("page_size") int pageSize);

        /** The media account of a member. */
        @GET("fcmatrix/Matrix/getMatrixId")
        Observable<MatrixIdResp> getMatrixId(@Query("member_id") int memberId);

        /**
         * Follows the media account matrix_id for member_id. Both follow calls send the same two
         * form fields and differ only in path.
         */
        @POST("fcmatrix/Follow/followMatrix")
        @FormUrlEncoded
        Observable<BaseResult> followMatrix(@Field("matrix_id") int matrixId, @Field("member_id") int memberId);

        /**
         * Undoes followMatrix for the same matrix_id and member_id pair.
         */
        @POST("fcmatrix/Follow/cancelFollowMatrix")
        @FormUrlEncoded
        Observable<BaseResult> cancelFollowMatrix(@Field("matrix_id") int matrixId, @Field("member_id") int memberId);

        /** Counts a view of a short video. */
        @POST("fcmatrix/Shortvideo/scanShortVideo")
        @FormUrlEncoded
        Observable<BaseResult> scanShortVideo(@Field("video_id") int videoId, @Field("member_id") int memberId);

        /** The items of an album (theme), in album order. */
        @GET("fcvideo/Theme/listsFront")
        Observable<AlbumListRes> listsFront(@Query("theme_id") int themeId, @Query("page_size") int pageSize, @Query("page") int page);

        /**
         * Adds an item the member opened to the member's footprints (history): id, title, summary,
         * cover, the module (app_id), and the JSON that opens it again (paramStr).
         */
        @POST("fcpublic/Footprint/addFootprint")
        @FormUrlEncoded
        Observable<BaseResult> addFootprint(@Field("information_id") int id, @Field("member_id") int memberId, @Field("title") String title,
                                            @Field("content") String content, @Field("thumb") String thumb, @Field("app_id") String appId,
                                            @Field("native") int nativeU, @Field("paramStr") String paramStr, @Field("src") String src);

        /** Comments of a live, newest first (user_id: the viewer, null when signed out). */
        @GET("fclive/Livecomment/getCommentList")
        Observable<LiveCommentRes> getCommentList(@Query("live_id") int liveId, @Query("page") int page, @Query("page_size") int pageSize,
                                                  @Query("user_id") Integer userId, @Query("status") int status);

        /** Sends an SMS code for reserving a live to the phone (JSON body GetCode). */
        @POST("fclive/Livesubscribe/getCode")
        Observable<BaseResult> subscribeCode(@Body GetCode getCode);

        /** Reserves a live for the phone, with the SMS code sent to it (JSON body SubscribeLive). */
        @POST("fclive/Livesubscribe/subscribe")
        Observable<BaseResult> subscribeLive(@Body SubscribeLive subscribeLive);
    
        /** A plate's videos for the swiped feed of several plates ("11,12"). */
        @GET("fcvideo/Video/getVideoDyMoreList")
        Observable<VideoListRes> getVideoDyMoreList(@Query("plate_id") String plateIds, @Query("page") int page, @Query("page_size") int pageSize,
                                                    @Query("user_id") String userId, @Query("is_app") int isApp, @Query("status") int status);

        /** An album (theme): its name, picture and the items related to it. */
        @GET("fcvideo/Theme/themeInfoFront")
        Observable<ThemeInfoRes> themeInfoFront(@Query("theme_id") int themeId);

        /** Points for a member's action on an item (type 3 = a shared screenshot) of a module (app_id). */
        @POST("fcpublic/Point/addPoint")
        @FormUrlEncoded
        Observable<BaseResult> addPoint(@Field("member_id") int memberId, @Field("id") int id, @Field("app_id") String appId,
                                        @Field("type") int type);

        /** One live: what it is and how it opens. */
        @GET("fclive/Live/getLiveDetail")
        Observable<ApiRes<LiveDetailsRes>> getLiveDetail(@Query("live_id") int liveId);

        /** The video lives of the member. */
        @GET("fclive/Live/getLiveList")
        Observable<ApiRes<List<LiveDetailsRes>>> getLiveList(@Query("member_id") int memberId);

        /** The graphic lives the member may post to. */
        @GET("fclive/Livegraphic/getGraphicList")
        Observable<ApiRes<List<LiveDetailsRes>>> getGraphicList(@Query("member_id") int memberId);

        /** The posts of a graphic live, newest first. */
        @GET("fclive/Livegraphic/getImageList")
        Observable<ApiRes<List<ImageRequest>>> getLiveImageList(@Query("live_id") int liveId);

        /** Posts to a graphic live (JSON body ImageRequest). */
        @POST("fclive/Livegraphic/sendLiveImage")
        Observable<BaseResult<TResult<Object>>> sendLiveImage(@Body ImageRequest request);
    }
}
