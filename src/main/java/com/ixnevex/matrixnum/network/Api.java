/*
 * Builds the module's single ApiService once, lazily, through TMApiManager, with RxJava2 call
 * adapting and Gson parsing. The interceptor from signedHeaders runs on every request, so the
 * headers are recomputed for each call; Api2 reuses the same interceptor for its own clients. The
 * token is read at request time from the current application's stored preferences.
 */
package com.ixnevex.matrixnum.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.pelnelix.ventures.api.TMApiManager;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.tools.TMAppContext;
import com.pelnelix.ventures.tools.encrypt.TMEncryptBean;

import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The matrix module's client: one Retrofit service on the app's server. Every request carries a
 * freshly signed header and, when a user is signed in, their token.
 */
public class Api {

    private static Api instance;

    public final ApiService service;

    private Api() {
        TMApiManager manager = new TMApiManager.Builder(TMAppContext.get())
                .baseUrl(TMServerConfig.BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addInterceptor(signedHeaders())
                .addCache(false)
                .build();
        service = manager.create(ApiService.class);
    }

    /**
     * synchronized keeps two threads from each building a client on first use.
     */
    public static synchronized Api getInstance() {
        if (instance == null) {
            instance = new Api();
        }
        return instance;
    }

    /** Signs each request anew (the signature is made from a timestamp) and adds the token. */
    static Interceptor signedHeaders() {
        return chain -> {
            Request.Builder request = chain.request().newBuilder();
            for (Map.Entry<String, String> header : new TMEncryptBean().getEncryptHeaderNew().entrySet()) {
                // header() replaces any existing header of the same name rather than adding a
                // second one.
                request.header(header.getKey(), header.getValue());
            }
            Context context = currentApplication();
            String token = context == null ? null : TMSharedPUtil.getTMToken(context);
            // No token header is sent when no token is stored or no context could be found.
            if (!TextUtils.isEmpty(token)) {
                request.header("token", token);
            }
            return chain.proceed(request.build());
        };
    }

    /** The running application, looked up on each request (the signed-in user may change). */
    @SuppressLint({"PrivateApi", "DiscouragedPrivateApi"})
    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app instanceof Context) {
                return (Context) app;
            }
        } catch (Exception e) {
            // Any reflection failure falls through to TMAppContext.get(), and so does a result
            // that is not a Context.
            e.printStackTrace();
        }
        return TMAppContext.get();
    }
}
