/*
 * Builds one lazily created Retrofit client for the news service and exposes its endpoints through
 * the public service field. Calls return RxJava 2 Observables with Gson-parsed bodies, and a
 * request only starts when something subscribes. Every outgoing request passes one interceptor. It
 * adds a newly generated set of signed headers, then the current user's token, which it looks up
 * through the running application each time.
 */
package com.pelnelix.ventures.tm_qing_news.network;

import android.annotation.SuppressLint;
import android.content.Context;

import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.devkit.network.TmOkClient;
import com.pelnelix.ventures.tm_qing_news.pojo.BaseResult;
import com.pelnelix.ventures.tm_qing_news.pojo.HotSearchBean;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.pojo.PCategory;
import com.pelnelix.ventures.tm_qing_news.pojo.Plates;
import com.pelnelix.ventures.tm_qing_news.pojo.SearchItems;
import com.pelnelix.ventures.tm_qing_news.pojo.SettingItem;
import com.pelnelix.ventures.tm_qing_news.pojo.TResult;
import com.pelnelix.ventures.tm_qing_news.pojo.UploadLogs;
import com.pelnelix.ventures.tools.encrypt.TMEncryptBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit client of the news (plate / information) service on TMServerConfig.BASE_URL. Every
 * request carries a fresh signed header (TMEncryptBean.getEncryptHeaderNew) and, when a user is
 * signed in, their token.
 */
public class Api {

    /**
     * Paths are relative to TMServerConfig.BASE_URL. GET parameters go into the query and POST
     * forms are sent as URL-encoded fields, while updateLogs sends a JSON body with its own extra
     * headers.
     */
    public interface Service {
        /** Channels of a home page; buildType selects which home page (null: the default one). */
        @GET("fcinformation/Plate/getCategory")
        Observable<PCategory> getCategory(@Query("user_id") Integer userId, @Query("build_type") Integer buildType);

        /** Sub-channels of one plate. */
        @GET("fcinformation/Plate/getCategoryByPlateId")
        Observable<PCategory> getCategoryByPlateId(@Query("user_id") int userId, @Query("plate_id") int plateId,
                                                   @Query("build_type") int buildType);

        /** Information items of one plate, newest first, a page at a time. */
        @GET("fcinformation/Information/getList")
        Observable<TResult<List<Information>>> getInformationList(@Query("plate_id") int plateId,
                                                                  @Query("page") int page, @Query("size") int size);

        /** One information item. */
        @GET("fcinformation/Information/getOne")
        Observable<TResult<Information>> getInformation(@Query("information_id") int informationId);

        /** Information items whose title or key words contain the keyword; type filters by kind. */
        @GET("fcinformation/Information/search")
        Observable<TResult<List<Information>>> search(@Query("keyword") String keyword, @Query("type") String type,
                                                      @Query("page") int page, @Query("size") int size);

        /** Module settings as key/value entries. */
        @GET("fcinformation/Setting/getSetting")
        Observable<TResult<List<SettingItem>>> getSetting();

        /** Reports app start/exit log records (signed with the Time / Victoria headers). */
        @POST("log/saveall")
        Observable<BaseResult> updateLogs(@HeaderMap Map<String, String> headers, @Body List<UploadLogs> logs);

        /** Hot search words. */
        @GET("fcinformation/Search/getHotSearch")
        Observable<TResult<List<HotSearchBean.ListBean>>> getHotSearch();

        /** The ranked hot search list. */
        @GET("fcinformation/Search/getHotSearch2")
        Observable<TResult<HotSearchBean>> getHotSearch2();

        /** Tabs of the search result page. */
        @GET("fcinformation/Search/getSearchConfig")
        Observable<TResult<List<SearchItems>>> getSearchConfig(@HeaderMap Map<String, String> header);

        /** Stars an information item for the user; extParam is the Star JSON (its page address). */
        @FormUrlEncoded
        @POST("fcinformation/Star/addStar")
        Observable<BaseResult> addStar(@Field("information_id") int informationId, @Field("user_id") int userId,
                                       @Field("ext_url") boolean extUrl, @Field("title") String title,
                                       @Field("ext_param") String extParam, @Field("source") int source);

        /** Stars a theme for the user. */
        @FormUrlEncoded
        @POST("fcinformation/Star/addThemeStar")
        Observable<BaseResult> addThemeStar(@Field("theme_id") int themeId, @Field("user_id") int userId,
                                            @Field("ext_url") String extUrl, @Field("title") String title,
                                            @Field("ext_param") String extParam, @Field("source") int source);

        /**
         * Removes an information item from the user's stars; the counterpart of addStar.
         */
        @FormUrlEncoded
        @POST("fcinformation/Star/deleteStar")
        Observable<BaseResult> deleteStar(@Field("information_id") int informationId, @Field("user_id") int userId);

        /**
         * Removes a theme from the user's stars; the counterpart of addThemeStar.
         */
        @FormUrlEncoded
        @POST("fcinformation/Star/deleteThemeinStar")
        Observable<BaseResult> deleteThemeinStar(@Field("theme_id") int themeId, @Field("user_id") int userId);

        /** Counts one more of field (e.g. forward_num) of an item (type 1) or a theme. */
        @FormUrlEncoded
        @POST("fcinformation/Information/incNum")
        Observable<BaseResult> incNum(@Field("information_id") int informationId, @Field("field") String field,
                                      @Field("type") int type, @Field("source") int source);

        /** The blocks of a plate's page (express news, hot comments, titled lists), each with its items. */
        @GET("fcinformation/Plate/getPlateList")
        Observable<Plates> getPlateList(@Query("plate_id") int plateId);

        /** The newest comments, each with the item it is about. */
        @GET("fcinformation/Comment/getHotCommentList")
        Observable<TResult<List<Information>>> getHotCommentList(@Query("page") int page, @Query("size") int size);
    }

    /**
     * Volatile, so a thread that sees a non-null instance also sees its fully built service.
     */
    private static volatile Api instance;

    /**
     * Created once in the constructor and shared by all callers.
     */
    public final Service service;

    private Api() {
        // newBuilder keeps the shared client's settings and adds the interceptor only to this
        // copy, so other users of TmOkClient are not affected.
        OkHttpClient client = TmOkClient.getClient().newBuilder()
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder();
                    // A new TMEncryptBean per request computes the signed values afresh for each
                    // call. header() replaces any header of the same name already on the request.
                    for (Map.Entry<String, String> entry : new TMEncryptBean().getEncryptHeaderNew().entrySet()) {
                        builder.header(entry.getKey(), entry.getValue());
                    }
                    // When the application cannot be found, the request still goes out, only
                    // without the token.
                    Context app = currentApplication();
                    if (app != null) {
                        // Added after the signed headers, so a token entry replaces any header of
                        // the same name from the signing step.
                        ServerConfig.getHeader(app).forEach(builder::header);
                    }
                    return chain.proceed(builder.build());
                })
                .build();
        // Gson parses responses into the declared pojo types, and the RxJava2 adapter lets each
        // Service method return an Observable.
        service = new Retrofit.Builder()
                .baseUrl(TMServerConfig.BASE_URL)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Service.class);
    }

    /** The running application, looked up on each request (the signed-in user may change). */
    @SuppressLint({"PrivateApi", "DiscouragedPrivateApi"})
    private static Context currentApplication() {
        try {
            // ActivityThread.currentApplication is a hidden platform method reached by reflection,
            // hence the lint suppression above. It needs no Context from the caller.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            // Any reflection failure gives null, which the interceptor handles like a logged-out
            // user.
            return null;
        }
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists. The second check
     * stops two threads that both saw null from building two clients.
     */
    public static Api getInstance() {
        if (instance == null) {
            synchronized (Api.class) {
                if (instance == null) {
                    instance = new Api();
                }
            }
        }
        return instance;
    }
}
