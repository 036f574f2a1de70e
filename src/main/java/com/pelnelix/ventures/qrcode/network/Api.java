/*
 * Builds one Retrofit client for ApiService on TMServerConfig.BASE_URL, using Gson conversion and
 * RxJava2 call adapters. It starts from the devkit's OkHttp client through newBuilder, so that
 * client's settings carry over. getInstance creates it lazily with double-checked locking on a
 * volatile field, so every caller shares one service. An interceptor reads the token again for
 * each request, so signing in or out takes effect without rebuilding the client.
 */
package com.pelnelix.ventures.qrcode.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.tools.TMAppContext;
import com.pelnelix.ventures.devkit.network.TmOkClient;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The scan module's server calls on TMServerConfig.BASE_URL. Once a user is signed in, every
 * request carries the login token.
 */
public class Api {

    private static volatile Api instance;

    public final ApiService service;

    private Api() {
        OkHttpClient client = TmOkClient.getClient().newBuilder()
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder();
                    Context context = currentApplication();
                    if (context != null) {
                        String token = TMSharedPUtil.getTMToken(context);
                        // When no context is found or no token is stored, the request goes out
                        // with no token header at all.
                        if (!TextUtils.isEmpty(token)) {
                            builder.header("token", token);
                        }
                    }
                    return chain.proceed(builder.build());
                })
                .build();
        String url = TMServerConfig.BASE_URL;
        service = new Retrofit.Builder()
                .baseUrl(url.endsWith("/") ? url : url + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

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

    /** The running application, looked up on each request (the signed-in user may change). */
    @SuppressLint({"PrivateApi", "DiscouragedPrivateApi"})
    private static Context currentApplication() {
        try {
            // Reads the application through a hidden framework method by reflection; any
            // exception, or a result that is not a Context, falls back to TMAppContext.get().
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app instanceof Context) {
                return (Context) app;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TMAppContext.get();
    }
}
