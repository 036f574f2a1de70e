/*
 * Same wiring as the member model but without a token header: a Retrofit-backed TMApiManager with
 * logging, the shared TLS factory and the encrypt headers. A new manager is built for each
 * getInstance call. getValidateCode posts the caller's JSON to the send-message path and routes
 * the answer to the callback through an RxSubscriber tagged with that path.
 */
package com.pelnelix.ventures.model;

import android.content.Context;

import com.pelnelix.ventures.api.RxSubscriber;
import com.pelnelix.ventures.api.TMApiManager;
import com.pelnelix.ventures.api.callback.TMValidateCodeCallback;
import com.pelnelix.ventures.api.interceptor.LogInterceptor;
import com.pelnelix.ventures.api.utils.Utils;
import com.pelnelix.ventures.bean.TMValidateCode;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.inf.SSLHelper;
import com.pelnelix.ventures.tools.encrypt.TMEncryptBean;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Requests shared by several modules that need no login: the SMS validate code.
 */
public class TMModelManager {

    /** POST, JSON body {"mobile":..,"state":<TMUCConstant.ValidateCodeType>}. */
    public static final String GET_VALIDATE_CODE = "/member/member/sendMsg";

    interface TMModelApiService {
        @POST(GET_VALIDATE_CODE)
        Observable<ResponseBody> getValidateCode(@Body RequestBody body);
    }

    private final TMApiManager apiManager;

    private TMModelManager(Context context) {
        // Only the application context is kept, so a manager that outlives its calling screen does
        // not hold that activity.
        Context appContext = context.getApplicationContext();
        apiManager = new TMApiManager.Builder(appContext)
                .baseUrl(TMServerConfig.BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addInterceptor(new LogInterceptor())
                .addSSLSocketFactory(SSLHelper.getSSLSocketFactory(appContext))
                .addHeader(new TMEncryptBean().getEncryptHeaderNew())
                .build();
    }

    /** A new manager per call, so the encrypt headers are fresh for each request. */
    public static TMModelManager getInstance(Context context) {
        return new TMModelManager(context);
    }

    /** Asks the server to send an SMS code; the whole answer is parsed as TMValidateCode. */
    public void getValidateCode(String json, TMValidateCodeCallback<TMValidateCode> callback) {
        TMModelApiService service = apiManager.create(TMModelApiService.class);
        // The json argument is sent as given; building the documented body is the caller's job.
        apiManager.call(service.getValidateCode(Utils.createJson(json)), new RxSubscriber<>(GET_VALIDATE_CODE, callback));
    }
}
