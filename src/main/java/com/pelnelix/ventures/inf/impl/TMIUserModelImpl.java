/*
 * Wraps the member-update request in a Retrofit service built on TMApiManager. The service uses
 * the shared TLS factory, a logging interceptor, the stored token header and the encrypt headers.
 * Callers obtain a model through getInstance, which builds a fresh manager every time, and then
 * call updateMember. The caller's JSON string becomes the request body, and the answer reaches the
 * callback through an RxSubscriber tagged with the request path.
 */
package com.pelnelix.ventures.inf.impl;

import android.content.Context;

import com.pelnelix.ventures.api.RxSubscriber;
import com.pelnelix.ventures.api.TMApiManager;
import com.pelnelix.ventures.api.TMResponse;
import com.pelnelix.ventures.api.callback.RxResultCallback;
import com.pelnelix.ventures.api.interceptor.LogInterceptor;
import com.pelnelix.ventures.api.utils.Utils;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.inf.SSLHelper;
import com.pelnelix.ventures.tools.encrypt.TMEncryptBean;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Member requests of the logged-in user. Each request carries the stored token in the "token"
 * header.
 */
public class TMIUserModelImpl {

    /** POST, JSON body with member_code, site_code and the fields to change. */
    public static final String UPDATE_MEMBER = "/member/member/updateMember";

    /**
     * Package-private Retrofit interface; its path constant also serves as the subscriber's tag in
     * updateMember.
     */
    interface TMIUserApiService {
        @POST(UPDATE_MEMBER)
        Observable<ResponseBody> updateMember(@Body RequestBody body);
    }

    private final TMApiManager apiManager;

    private TMIUserModelImpl(Context context) {
        Context appContext = context.getApplicationContext();
        Map<String, String> tokenHeader = new HashMap<>();
        // The token is read once, at construction. A model kept across a login or logout would
        // still send the old token, so obtain a new instance after the token changes.
        tokenHeader.put("token", TMSharedPUtil.getTMToken(appContext));
        apiManager = new TMApiManager.Builder(appContext)
                .baseUrl(TMServerConfig.BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addInterceptor(new LogInterceptor())
                .addSSLSocketFactory(SSLHelper.getSSLSocketFactory(appContext))
                .addHeader(tokenHeader)
                .addHeader(new TMEncryptBean().getEncryptHeaderNew())
                .build();
    }

    /** A new model per call, so the token and encrypt headers are current. */
    public static TMIUserModelImpl getInstance(Context context) {
        return new TMIUserModelImpl(context);
    }

    /** Changes member fields; the answer is parsed as TMResponse (code, msg). */
    public void updateMember(String json, RxResultCallback<TMResponse> callback) {
        // The service is created on each call from the manager's Retrofit setup.
        TMIUserApiService service = apiManager.create(TMIUserApiService.class);
        apiManager.call(service.updateMember(Utils.createJson(json)), new RxSubscriber<>(UPDATE_MEMBER, callback));
    }
}
