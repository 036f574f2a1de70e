/*
 * Sends navigation config requests through a shared TMApiManager. A factory call builds the
 * manager; then getConfig or getNavConfig wraps the parameter with Utils.createJson, posts it
 * through TMNavigationApiServer and delivers the result to the callback via an RxSubscriber. The
 * instance, context and manager are all static, and every getInstance or getInstanceNew call
 * rebuilds the manager. The most recent factory call therefore sets the timeouts, converter and
 * headers for all later requests, and one of them must run before either request method.
 */
package com.pelnelix.ventures.navigation.server.impl;

import static com.pelnelix.ventures.navigation.server.config.TMNavigationUrlConfig.GET_CONFIG;
import static com.pelnelix.ventures.navigation.server.config.TMNavigationUrlConfig.GET_NAV_CONFIG;

import android.content.Context;

import com.pelnelix.ventures.api.RxSubscriber;
import com.pelnelix.ventures.api.TMApiManager;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.api.interceptor.LogInterceptor;
import com.pelnelix.ventures.api.utils.Utils;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.inf.SSLHelper;
import com.pelnelix.ventures.navigation.server.TMNavigationAjaxModel;
import com.pelnelix.ventures.navigation.server.apiserver.TMNavigationApiServer;
import com.pelnelix.ventures.networkV2.converter.CustomGsonConverterFactory;
import com.pelnelix.ventures.tools.encrypt.TMEncryptBean;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class TMNavigationAjaxModelImpl implements TMNavigationAjaxModel {

    /**
     * Holds the context from the latest factory call; the SSL socket factory is built from its
     * application context.
     */
    static Context mContext;

    static TMNavigationAjaxModelImpl instance;

    /**
     * Replaced on every factory call, so callers that need different timeouts end up sharing
     * whichever manager was built last.
     */
    static TMApiManager tmApiManager = null;

    public static TMNavigationAjaxModelImpl getInstance(Context context) {
        mContext = context;
        if (instance == null) {
            instance = new TMNavigationAjaxModelImpl();
        }
        // Sets no timeouts and uses the standard Gson converter. The encrypted header is computed
        // once here and stays fixed until the next factory call.
        tmApiManager = new TMApiManager.Builder(mContext)
                .baseUrl(TMServerConfig.BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addInterceptor(new LogInterceptor())
                .addSSLSocketFactory(SSLHelper.getSSLSocketFactory(mContext.getApplicationContext()))
                .addHeader(new TMEncryptBean().getEncryptHeaderNew())
                .addCache(false)
                .build();
        return instance;
    }

    /**
     * Builds the manager like getInstance but with the caller's connect and read timeouts and
     * CustomGsonConverterFactory in place of the standard Gson converter.
     */
    public static TMNavigationAjaxModelImpl getInstanceNew(Context context , int connectTimeout, int readTimeout) {
        mContext = context;
        if (instance == null) {
            instance = new TMNavigationAjaxModelImpl();
        }
        tmApiManager = new TMApiManager.Builder(mContext)
                .baseUrl(TMServerConfig.BASE_URL)
                .connectTimeout(connectTimeout)
                .readTimeout(readTimeout)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(CustomGsonConverterFactory.create())
                .addCache(false)
                .addInterceptor(new LogInterceptor())
                .addSSLSocketFactory(SSLHelper.getSSLSocketFactory(mContext.getApplicationContext()))
                .addHeader(new TMEncryptBean().getEncryptHeaderNew())
                .build();
        return instance;
    }

    @Override
    public void getConfig(String param, RxStringCallback callBack) {
        // A service proxy is created from the current manager on each request, so a rebuilt
        // manager takes effect on the next call.
        TMNavigationApiServer tmApiService = tmApiManager.create(TMNavigationApiServer.class);
        // The RxSubscriber receives the endpoint path along with the callback.
        tmApiManager.call(tmApiService.getConfig(Utils.createJson(param)), new RxSubscriber<>(GET_CONFIG, callBack));
    }

    @Override
    public void getNavConfig(String param, RxStringCallback callBack) {
        TMNavigationApiServer tmApiService = tmApiManager.create(TMNavigationApiServer.class);
        tmApiManager.call(tmApiService.getNavConfig(Utils.createJson(param)), new RxSubscriber<>(GET_NAV_CONFIG, callBack));
    }
}
