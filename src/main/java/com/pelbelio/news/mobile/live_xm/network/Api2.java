/*
 * Declares the Retrofit interface for the V2 live endpoints under saas/live and hands out one
 * shared proxy for it. The proxy is built lazily in a holder class, on the base URL and OkHttp
 * client of Api, with Gson for bodies and RxJava 2 for results. Each call returns an Observable,
 * and the request is sent only when a caller subscribes to it.
 */
package com.pelbelio.news.mobile.live_xm.network;

import com.pelbelio.news.mobile.base.rep.PermissonRep;
import com.pelbelio.news.mobile.live_xm.pojo.BaseResult;
import com.pelbelio.news.mobile.live_xm.pojo.GetCode;
import com.pelbelio.news.mobile.live_xm.pojo.ImageRequest;
import com.pelbelio.news.mobile.live_xm.pojo.TResult;
import com.pelbelio.news.mobile.live_xm.pojo.UploadImageConfig;
import com.pelbelio.news.mobile.live_xm.pojo.SubscribeLive;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * The V2 (SaaS) live services (config liveVersion "V2"): the same calls as Api (and with its
 * headers), each with a header map naming the site's domain.
 */
public class Api2 {

    /**
     * Returns the same instance on every call; the first call triggers Holder's class
     * initialisation, which the JVM runs once and thread-safely.
     */
    public static Api2Service getService() {
        return Holder.SERVICE;
    }

    private static class Holder {
        /**
         * Reuses Api's client, so both services share its connection pool and interceptors.
         */
        private static final Api2Service SERVICE = new retrofit2.Retrofit.Builder()
                .baseUrl(Api.baseUrl())
                .client(Api.getInstance().client)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .build()
                .create(Api2Service.class);
    }

    public interface Api2Service {

        /**
         * Form-encoded: each entry of params becomes a form field, while the header map's entries
         * go out as request headers.
         */
        @POST("saas/live/getPermission")
        @FormUrlEncoded
        Observable<PermissonRep> getPermissionV2(@HeaderMap Map<String, Object> header, @FieldMap Map<String, Object> params);

        /**
         * The GetCode object is turned into the JSON request body by the Gson converter.
         */
        @POST("saas/live/subscribeCode")
        Observable<BaseResult> subscribeCodeV2(@HeaderMap Map<String, Object> header, @Body GetCode getCode);

        @POST("saas/live/subscribeLive")
        Observable<BaseResult> subscribeLiveV2(@HeaderMap Map<String, Object> header, @Body SubscribeLive subscribeLive);

        /** The site's live config (its upload settings among them). */
        @GET("saas/live/getLiveConfig")
        Observable<BaseResult<UploadImageConfig.LiveConfig>> getLiveConfig(@HeaderMap Map<String, Object> header);

        /**
         * The answer nests twice: BaseResult's data holds a TResult whose result is left untyped
         * as Object.
         */
        @POST("saas/live/sendLiveImage")
        Observable<BaseResult<TResult<Object>>> sendLiveImageV2(@HeaderMap Map<String, Object> header, @Body ImageRequest request);
    }
}
