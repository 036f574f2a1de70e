/*
 * Holds the live service interface and builds a fresh client for every deleteLive call, since each
 * call may target a different server. Requests go through the same signing interceptor as Api.
 */
package com.ixnevex.matrixnum.network;

import com.ixnevex.matrixnum.bean.BaseResult;
import com.pelnelix.ventures.api.TMApiManager;
import com.pelnelix.ventures.tools.TMAppContext;

import io.reactivex.Observable;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The live (V2) endpoints of the matrix module. The caller names the server each call goes to.
 */
public class Api2 {

    public static final String DELETE_LIVE = "fcmatrix/Live/deleteLive";

    interface LiveService {
        @FormUrlEncoded
        @POST(DELETE_LIVE)
        Observable<BaseResult> deleteLive(@Field("user_id") int userId, @Field("live_id") int liveId);
    }

    /**
     * Created eagerly and holds no state; each call builds what it needs.
     */
    private static final Api2 SERVICE = new Api2();

    public static Api2 getService() {
        return SERVICE;
    }

    /** Deletes the user's live (liveId) on the server at baseUrl. */
    public Observable<BaseResult> deleteLive(String baseUrl, int userId, int liveId) {
        // Retrofit requires baseUrl to end with "/". DELETE_LIVE has no leading slash, so it is
        // resolved below that path.
        TMApiManager manager = new TMApiManager.Builder(TMAppContext.get())
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addInterceptor(Api.signedHeaders())
                .addCache(false)
                .build();
        return manager.create(LiveService.class).deleteLive(userId, liveId);
    }
}
