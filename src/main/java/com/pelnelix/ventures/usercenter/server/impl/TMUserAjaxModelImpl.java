/*
 * Implements the user-center request model by sending every call through one shared TMApiManager.
 * Callers first get the singleton from one of the static factories. Each factory stores the given
 * Context and rebuilds the static tmApiManager with the base URL, the RxJava2 call adapter, the
 * Gson converter, no cache, logging, an SSL socket factory and encrypted headers. The factories
 * differ only in the encrypt interceptor, the timeouts, the temp-encrypt header and the caller's
 * headers. Each request method then creates the API service from whichever manager was built last,
 * and passes the resulting call to tmApiManager.call with an RxSubscriber that carries the
 * endpoint path and the RxStringCallback.
 */
package com.pelnelix.ventures.usercenter.server.impl;

import android.content.Context;

import com.pelnelix.ventures.api.RxSubscriber;
import com.pelnelix.ventures.api.TMApiManager;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.api.encrypt.EncryptInterceptor;
import com.pelnelix.ventures.api.interceptor.LogInterceptor;
import com.pelnelix.ventures.api.utils.Utils;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.inf.SSLHelper;
import com.pelnelix.ventures.tools.encrypt.TMEncryptBean;
import com.pelnelix.ventures.usercenter.server.TMUserAjaxModel;
import com.pelnelix.ventures.usercenter.server.apiserver.TMUserAcAPIService;

import java.util.Map;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class TMUserAjaxModelImpl implements TMUserAjaxModel {

    /**
     * Context from the most recent factory call; every factory overwrites it before building the
     * manager and its interceptors.
     */
    static Context mContext;
    /**
     * Shared by every holder of the instance and rebuilt by every factory call, so a request uses
     * the configuration of whichever factory ran last, not the one the caller used to get its
     * reference.
     */
    static TMApiManager tmApiManager;

    /**
     * Created lazily on the first factory call and never replaced afterwards; every factory
     * returns this same object.
     */
    static TMUserAjaxModelImpl instance;

    /**
     * Default setup: EncryptInterceptor followed by LogInterceptor, plus the header map from
     * getEncryptHeaderNew.
     */
    public static TMUserAjaxModelImpl getInstance(Context context) {
        mContext = context;
        if(instance == null) {
            instance = new TMUserAjaxModelImpl();
        }
        // Runs even when the instance already exists, so calling this resets the shared manager to
        // the default encrypted setup for all later requests.
        tmApiManager = new TMApiManager.Builder(mContext)
                .baseUrl(TMServerConfig.BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCache(false)
                .addInterceptor(new EncryptInterceptor(mContext))
                .addInterceptor(new LogInterceptor())
                .addSSLSocketFactory(SSLHelper.getSSLSocketFactory(mContext.getApplicationContext()))
                .addHeader(new TMEncryptBean().getEncryptHeaderNew())
                .build();
        return instance;
    }

    /**
     * Same as getInstance(Context) but without EncryptInterceptor; the header from
     * getEncryptHeaderNew is still attached.
     */
    public static TMUserAjaxModelImpl getInstanceA(Context context) {
        mContext = context;
        if(instance == null) {
            instance = new TMUserAjaxModelImpl();
        }
        tmApiManager = new TMApiManager.Builder(mContext)
                .baseUrl(TMServerConfig.BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCache(false)
                .addInterceptor(new LogInterceptor())
                .addSSLSocketFactory(SSLHelper.getSSLSocketFactory(mContext.getApplicationContext()))
                .addHeader(new TMEncryptBean().getEncryptHeaderNew())
                .build();
        return instance;
    }

    /**
     * Like getInstanceA, with the connect and read timeouts passed to the builder unchanged; they
     * stay in effect only until another factory rebuilds the manager.
     */
    public static TMUserAjaxModelImpl getInstanceStart(Context context,int timeout,int readTimeout) {
        mContext = context;
        if(instance == null) {
            instance = new TMUserAjaxModelImpl();
        }
        tmApiManager = new TMApiManager.Builder(mContext)
                .baseUrl(TMServerConfig.BASE_URL)
                .connectTimeout(timeout)
                .readTimeout(readTimeout)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCache(false)
                .addInterceptor(new LogInterceptor())
                .addSSLSocketFactory(SSLHelper.getSSLSocketFactory(mContext.getApplicationContext()))
                .addHeader(new TMEncryptBean().getEncryptHeaderNew())
                .build();
        return instance;
    }

    public static TMUserAjaxModelImpl getInstanceTemp(Context context) {
        mContext = context;
        if(instance == null) {
            instance = new TMUserAjaxModelImpl();
        }

        // One TMEncryptBean with tempEncrypt set before either header is generated, so both
        // getEncryptHeader and getEncryptHeaderNew are produced with the flag on.
        TMEncryptBean encryptBean = new TMEncryptBean();
        encryptBean.tempEncrypt = true;
        // Adds two header maps from the same bean, the old-style one before the interceptors and
        // the new-style one after them.
        tmApiManager = new TMApiManager.Builder(mContext)
                .baseUrl(TMServerConfig.BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCache(false)
                .addHeader(encryptBean.getEncryptHeader())
                .addInterceptor(new EncryptInterceptor(mContext))
                .addInterceptor(new LogInterceptor())
                .addSSLSocketFactory(SSLHelper.getSSLSocketFactory(mContext.getApplicationContext()))
                .addHeader(encryptBean.getEncryptHeaderNew())
                .build();
        return instance;
    }

    /**
     * The caller's headers are added before the getEncryptHeaderNew map; how duplicate keys
     * resolve depends on TMApiManager.Builder.
     */
    public static TMUserAjaxModelImpl getInstance(Context context ,Map<String, String> headers) {
        mContext = context;
        if(instance == null) {
            instance = new TMUserAjaxModelImpl();
        }
        tmApiManager = new TMApiManager.Builder(mContext)
                .baseUrl(TMServerConfig.BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addHeader(headers)
                .addCache(false)
                .addInterceptor(new EncryptInterceptor(mContext))
                .addInterceptor(new LogInterceptor())
                .addSSLSocketFactory(SSLHelper.getSSLSocketFactory(mContext.getApplicationContext()))
                .addHeader(new TMEncryptBean().getEncryptHeaderNew())
                .build();
        return instance;
    }

    @Override
    public void thirdLogin(String jsonStr, RxStringCallback rxCallback) {
        // The service is created on every call from the current shared manager, so it picks up
        // whatever factory configuration was applied most recently.
        TMUserAcAPIService tmUserAcAPIService = tmApiManager.create(TMUserAcAPIService.class);
        // Utils.createJson turns the JSON string into the request body, and the endpoint path is
        // handed to RxSubscriber together with the callback.
        tmApiManager.call(tmUserAcAPIService.thirdLogin(Utils.createJson(jsonStr)), new RxSubscriber<>("/Member/login/anotherLoginV2", rxCallback));
    }

    @Override
    public void thirdLoginNotRequestPhone(String jsonStr, RxStringCallback rxCallback) {
        TMUserAcAPIService tmUserAcAPIService = tmApiManager.create(TMUserAcAPIService.class);
        // Same body handling as thirdLogin, but sent to the other login path.
        tmApiManager.call(tmUserAcAPIService.thirdLoginNotRequestPhone(Utils.createJson(jsonStr)), new RxSubscriber<>("/Member/login/anotherLogin", rxCallback));
    }

    @Override
    public void getReliefArticle(RxStringCallback rxCallback) {
        TMUserAcAPIService tmUserAcAPIService = tmApiManager.create(TMUserAcAPIService.class);
        tmApiManager.call(tmUserAcAPIService.getReliefArticle(), new RxSubscriber<>("/Member/Article/getReliefArticle", rxCallback));
    }

    @Override
    public void getBackground(RxStringCallback rxCallback) {
        TMUserAcAPIService tmUserAcAPIService = tmApiManager.create(TMUserAcAPIService.class);
        tmApiManager.call(tmUserAcAPIService.getBackGroupPic(), new RxSubscriber<>("/api/system/getBackGroupPic", rxCallback));
    }

    @Override
    public void getAdvList(RxStringCallback rxCallback) {
        TMUserAcAPIService tmUserAcAPIService = tmApiManager.create(TMUserAcAPIService.class);
        tmApiManager.call(tmUserAcAPIService.getAdvList(), new RxSubscriber<>("/member/adv/getAdvList", rxCallback));
    }

    @Override
    public void getAdvListBo(RxStringCallback rxCallback) {
        TMUserAcAPIService tmUserAcAPIService = tmApiManager.create(TMUserAcAPIService.class);
        tmApiManager.call(tmUserAcAPIService.getAdvListBo(), new RxSubscriber<>("/tenma01bo_settings/app/advList", rxCallback));
    }

    @Override
    public void getConfigs(RxStringCallback rxCallback) {
        TMUserAcAPIService tmUserAcAPIService = tmApiManager.create(TMUserAcAPIService.class);
        tmApiManager.call(tmUserAcAPIService.getConfigs(), new RxSubscriber<>("/api/Configs/getConfigs", rxCallback));
    }

    /**
     * Token overload: the token is passed to the service method as its own argument instead of
     * coming from the shared headers.
     */
    @Override
    public void getConfigs(String tmToken, RxStringCallback rxCallback) {
        TMUserAcAPIService tmUserAcAPIService = tmApiManager.create(TMUserAcAPIService.class);
        tmApiManager.call(tmUserAcAPIService.getConfigs(tmToken), new RxSubscriber<>("/api/Configs/getConfigs", rxCallback));
    }

    @Override
    public void getInviteConfigs(RxStringCallback rxCallback) {
        TMUserAcAPIService tmUserAcAPIService = tmApiManager.create(TMUserAcAPIService.class);
        tmApiManager.call(tmUserAcAPIService.getInviteConfigs(), new RxSubscriber<>("/api/Invite/getConfigs", rxCallback));
    }

    @Override
    public void sendMsgV2(String jsonStr, RxStringCallback rxCallback) {
        TMUserAcAPIService tmUserAcAPIService = tmApiManager.create(TMUserAcAPIService.class);
        tmApiManager.call(tmUserAcAPIService.sendMsgV2(Utils.createJson(jsonStr)), new RxSubscriber<>("/member/member/sendMsgV2", rxCallback));
    }

    @Override
    public void getUnitInviteCode(String jsonStr, RxStringCallback rxCallback) {
        TMUserAcAPIService tmUserAcAPIService = tmApiManager.create(TMUserAcAPIService.class);
        tmApiManager.call(tmUserAcAPIService.getUnitInviteCode(Utils.createJson(jsonStr)), new RxSubscriber<>("/api/Invite/getUnitInviteCode", rxCallback));
    }

    @Override
    public void getUnitInviteCodeV2(String jsonStr, RxStringCallback rxCallback) {
        TMUserAcAPIService tmUserAcAPIService = tmApiManager.create(TMUserAcAPIService.class);
        // Unlike getUnitInviteCode, the raw jsonStr is passed to the service without
        // Utils.createJson.
        tmApiManager.call(tmUserAcAPIService.getUnitInviteCodeV2(jsonStr), new RxSubscriber<>("/api/Invite/cCodes", rxCallback));

    }

    @Override
    public void checkUpdateClient(String version, String client, RxStringCallback rxCallback) {
        TMUserAcAPIService tmUserAcAPIService = tmApiManager.create(TMUserAcAPIService.class);
        // Version and client go to the service as two separate arguments rather than as a JSON
        // body.
        tmApiManager.call(tmUserAcAPIService.checkUpdateClient(version, client), new RxSubscriber<>("/api/system/checkUpdateClient", rxCallback));
    }

    @Override
    public void getPopupList(String jsonStr, RxStringCallback rxCallback) {
        TMUserAcAPIService tmUserAcAPIService = tmApiManager.create(TMUserAcAPIService.class);
        tmApiManager.call(tmUserAcAPIService.getPopupList(Utils.createJson(jsonStr)), new RxSubscriber<>("/Api/Popup/getPopupList", rxCallback));
    }

    @Override
    public void getPopupList(String tmToken, String jsonStr, RxStringCallback rxCallback) {
        TMUserAcAPIService tmUserAcAPIService = tmApiManager.create(TMUserAcAPIService.class);
        // Combines both forms: the token as a separate argument plus a createJson body.
        tmApiManager.call(tmUserAcAPIService.getPopupList(tmToken, Utils.createJson(jsonStr)), new RxSubscriber<>("/Api/Popup/getPopupList", rxCallback));
    }

    @Override
    public void addDownload(String type, RxStringCallback rxCallback) {
        TMUserAcAPIService tmUserAcAPIService = tmApiManager.create(TMUserAcAPIService.class);
        // The type string is passed to the service as is.
        tmApiManager.call(tmUserAcAPIService.addDownload(type), new RxSubscriber<>("/api/Downloads/plus", rxCallback));
    }

    @Override
    public void getMemberPageOne(RxStringCallback rxCallback) {
        TMUserAcAPIService tmUserAcAPIService = tmApiManager.create(TMUserAcAPIService.class);
        tmApiManager.call(tmUserAcAPIService.getMemberPageOne(), new RxSubscriber<>("/api/Memberpage/getMemberpageOne", rxCallback));
    }

    @Override
    public void getMemberPageOneBo(RxStringCallback rxCallback) {
        TMUserAcAPIService tmUserAcAPIService = tmApiManager.create(TMUserAcAPIService.class);
        tmApiManager.call(tmUserAcAPIService.getMemberPageOneBo(), new RxSubscriber<>("/tenma01bo_settings/app/memberPage", rxCallback));
    }

    @Override
    public void oneKeyLogin(String jsonStr, RxStringCallback rxCallback) {
        TMUserAcAPIService tmUserAcAPIService = tmApiManager.create(TMUserAcAPIService.class);
        // Login body built with Utils.createJson, in the same way as the other login calls.
        tmApiManager.call(tmUserAcAPIService.oneKeyLogin(Utils.createJson(jsonStr)), new RxSubscriber<>("/member/login/memberLogin", rxCallback));
    }
}
