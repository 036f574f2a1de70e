/*
 * Sends every request of a logged-in member through one shared client, and getInstance must run
 * first. It stores the context, creates the single instance once, and rebuilds the static
 * TMApiManager with the base URL, the RxJava 2 and Gson factories, no cache, the caller's headers,
 * the stored token, the encrypt and log interceptors, the SSL socket factory and the new encrypt
 * header. Each request method then builds its body, asks service() for a TMLoginedUserAPIService
 * from the current client, and passes the call to tmApiManager.call with an RxSubscriber tagged by
 * its path. Because the client is static, the latest getInstance decides the headers for every
 * later call.
 */
package com.pelnelix.ventures.usercenter.server.impl;

import android.content.Context;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.RxSubscriber;
import com.pelnelix.ventures.api.TMApiManager;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.api.encrypt.EncryptInterceptor;
import com.pelnelix.ventures.api.interceptor.LogInterceptor;
import com.pelnelix.ventures.api.utils.Utils;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.inf.SSLHelper;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.tools.encrypt.TMEncryptBean;
import com.pelnelix.ventures.usercenter.server.TMLoginedUserAjaxModel;
import com.pelnelix.ventures.usercenter.server.apiserver.TMLoginedUserAPIService;
import com.pelnelix.ventures.usercenter.server.bean.UserAddressList;
import com.pelnelix.ventures.usercenter.server.config.TMLoginedUserUrlConfig;

import java.util.HashMap;
import java.util.Map;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Model for the requests of a logged-in member. Like TMUserAjaxModelImpl, every getInstance
 * rebuilds the shared client; this one adds the stored token as the "token" header, so it is
 * the current member's token at the time of the call.
 */
public class TMLoginedUserAjaxModelImpl implements TMLoginedUserAjaxModel {

    /**
     * Holds the context from the last getInstance; the builder and the SSL helper read it.
     */
    static Context mContext;
    /**
     * Null until the first getInstance. Every request method dereferences it, so calling one
     * earlier throws NullPointerException.
     */
    static TMApiManager tmApiManager;
    /**
     * Created once and never replaced; it holds no state of its own, so all callers share the same
     * static client.
     */
    static TMLoginedUserAjaxModelImpl instance;

    /** Client with the new-style encrypt header and the token. */
    public static TMLoginedUserAjaxModelImpl getInstance(Context context) {
        // Passing null skips the step that adds caller headers.
        return getInstance(context, null);
    }

    /**
     * Adds the caller's headers (e.g. TMEncryptBean.getEncryptHeader(), whose "tmencrypt: 1"
     * makes EncryptInterceptor encrypt the body) ahead of the token and the new encrypt header.
     */
    public static TMLoginedUserAjaxModelImpl getInstance(Context context, Map<String, String> headers) {
        mContext = context;
        if (instance == null) {
            instance = new TMLoginedUserAjaxModelImpl();
        }
        // The token is read from storage on every call, so after a login, logout or token change
        // the next getInstance picks up the new value.
        Map<String, String> tokenHeader = new HashMap<>();
        tokenHeader.put("token", TMSharedPUtil.getTMToken(context));
        TMApiManager.Builder builder = new TMApiManager.Builder(mContext)
                .baseUrl(TMServerConfig.BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCache(false);
        // A null map adds nothing, and the rest of the build is the same.
        if (headers != null) {
            builder.addHeader(headers);
        }
        // Builds a new manager and replaces the shared one; calls made from now on use it.
        tmApiManager = builder
                .addHeader(tokenHeader)
                .addInterceptor(new EncryptInterceptor(mContext))
                .addInterceptor(new LogInterceptor())
                .addSSLSocketFactory(SSLHelper.getSSLSocketFactory(mContext.getApplicationContext()))
                .addHeader(new TMEncryptBean().getEncryptHeaderNew())
                .build();
        // Returns the same instance every time; its methods read the static client, not fields of
        // the instance.
        return instance;
    }

    private static TMLoginedUserAPIService service() {
        // Creates the service from the manager that the last getInstance built, so each request
        // picks up the newest headers.
        return tmApiManager.create(TMLoginedUserAPIService.class);
    }

    private static String memberCodeJson(String memberCode) {
        // Example: "abc" gives {"member_code":"abc"}; JsonObject does the quoting and escaping.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("member_code", memberCode);
        return jsonObject.toString();
    }

    @Override
    public void getMemberInfoNew(String memberCode, RxStringCallback rxCallback) {
        // Uses the same body shape as getMemberPointSign, built by memberCodeJson.
        tmApiManager.call(service().getMemberInfoNew(Utils.createJson(memberCodeJson(memberCode))),
                new RxSubscriber<>(TMLoginedUserUrlConfig.GET_MEMBER_INFO_NEW, rxCallback));
    }

    @Override
    public void bindMobile(String jsonStr, RxStringCallback rxCallback) {
        // jsonStr goes to the server as it is, as in every jsonStr method here; the caller owns
        // its keys and format.
        tmApiManager.call(service().bindMobile(Utils.createJson(jsonStr)), new RxSubscriber<>(TMLoginedUserUrlConfig.BIND_MOBILE, rxCallback));
    }

    @Override
    public void updatePassword(String jsonStr, RxStringCallback rxCallback) {
        tmApiManager.call(service().updatePassword(Utils.createJson(jsonStr)), new RxSubscriber<>(TMLoginedUserUrlConfig.UPDATE_PASSWORD, rxCallback));
    }

    @Override
    public void cancelBindInfo(String jsonStr, RxStringCallback rxCallback) {
        tmApiManager.call(service().cancelBindInfo(Utils.createJson(jsonStr)), new RxSubscriber<>(TMLoginedUserUrlConfig.CANCEL_BIND_INFO, rxCallback));
    }

    @Override
    public void getMemberPointSign(String memberCode, RxStringCallback rxCallback) {
        tmApiManager.call(service().getMemberPointSign(Utils.createJson(memberCodeJson(memberCode))),
                new RxSubscriber<>(TMLoginedUserUrlConfig.GET_MEMBER_POINT_SIGN, rxCallback));
    }

    @Override
    public void memberPointSign(String jsonStr, RxStringCallback rxCallback) {
        tmApiManager.call(service().memberPointSign(Utils.createJson(jsonStr)), new RxSubscriber<>(TMLoginedUserUrlConfig.MEMBER_POINT_SIGN, rxCallback));
    }

    @Override
    public void getAddressList(int memberId, RxStringCallback rxCallback) {
        JsonObject jsonObject = new JsonObject();
        // member_id goes as a JSON number: 42 gives {"member_id":42}.
        jsonObject.addProperty("member_id", memberId);
        tmApiManager.call(service().getAddressList(Utils.createJson(jsonObject.toString())), new RxSubscriber<>(TMLoginedUserUrlConfig.GET_ADDRESS_LIST, rxCallback));
    }

    @Override
    public void addAddress(UserAddressList.UserAddressBean addressBean, RxStringCallback rxCallback) {
        // GsonUtil.gson serialises the whole bean, so each field becomes a key. editAddress sends
        // the same shape, and only a bean that came from the server carries an id.
        tmApiManager.call(service().addAddress(Utils.createJson(GsonUtil.gson.toJson(addressBean))), new RxSubscriber<>(TMLoginedUserUrlConfig.ADD_ADDRESS, rxCallback));
    }

    @Override
    public void editAddress(UserAddressList.UserAddressBean addressBean, RxStringCallback rxCallback) {
        tmApiManager.call(service().editAddress(Utils.createJson(GsonUtil.gson.toJson(addressBean))), new RxSubscriber<>(TMLoginedUserUrlConfig.EDIT_ADDRESS, rxCallback));
    }

    @Override
    public void deleteAddress(String addressId, RxStringCallback rxCallback) {
        JsonObject jsonObject = new JsonObject();
        // The id goes as a JSON string, matching the String id of UserAddressBean.
        jsonObject.addProperty("id", addressId);
        tmApiManager.call(service().deleteAddress(Utils.createJson(jsonObject.toString())), new RxSubscriber<>(TMLoginedUserUrlConfig.DELETE_ADDRESS, rxCallback));
    }

    @Override
    public void getMyInviteInfo(RxStringCallback rxCallback) {
        // Sends no parameters; the request carries only the headers set in getInstance.
        tmApiManager.call(service().getMyInviteInfo(), new RxSubscriber<>(TMLoginedUserUrlConfig.GET_MY_INVITE_INFO, rxCallback));
    }

    @Override
    public void addInvite(String jsonStr, RxStringCallback rxCallback) {
        tmApiManager.call(service().addInvite(Utils.createJson(jsonStr)), new RxSubscriber<>(TMLoginedUserUrlConfig.ADD_INVITE, rxCallback));
    }

    @Override
    public void addOpinionInfo(String jsonStr, RxStringCallback rxCallback) {
        tmApiManager.call(service().addOpinionInfo(Utils.createJson(jsonStr)), new RxSubscriber<>(TMLoginedUserUrlConfig.ADD_OPINION_INFO, rxCallback));
    }

    /** type: what was viewed (1 articles); status: 1 the visible entries. */
    @Override
    public void getFootprintList(int page, String memberCode, int limit, int type, int status, RxStringCallback rxCallback) {
        // Example: page 1, memberCode "abc", limit 20, type 1 and status 1 give
        // {"page":1,"member_code":"abc","limit":20,"type":1,"status":1}, with keys in the order
        // they are added.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("member_code", memberCode);
        jsonObject.addProperty("limit", limit);
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("status", status);
        tmApiManager.call(service().getFootprintList(Utils.createJson(jsonObject.toString())), new RxSubscriber<>(TMLoginedUserUrlConfig.GET_FOOTPRINT_LIST, rxCallback));
    }

    @Override
    public void deleteHistory(String jsonStr, RxStringCallback rxCallback) {
        tmApiManager.call(service().deleteHistory(Utils.createJson(jsonStr)), new RxSubscriber<>(TMLoginedUserUrlConfig.DELETE_HISTORY, rxCallback));
    }

    @Override
    public void getStarList(int page, String memberCode, int limit, int type, RxStringCallback rxCallback) {
        // Builds the same body as getFootprintList, without status.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("member_code", memberCode);
        jsonObject.addProperty("limit", limit);
        jsonObject.addProperty("type", type);
        tmApiManager.call(service().getStarList(Utils.createJson(jsonObject.toString())), new RxSubscriber<>(TMLoginedUserUrlConfig.GET_STAR_LIST, rxCallback));
    }

    @Override
    public void getNoticeList(int page, int limit, int memberId, RxStringCallback rxCallback) {
        // No JSON body is built: page, limit and memberId go straight to the service method, which
        // decides how they are sent; getRemindList works the same way.
        tmApiManager.call(service().getNoticeList(page, limit, memberId), new RxSubscriber<>(TMLoginedUserUrlConfig.GET_NOTICE_LIST, rxCallback));
    }

    @Override
    public void getRemindList(int page, int limit, int memberId, RxStringCallback rxCallback) {
        tmApiManager.call(service().getRemindList(page, limit, memberId), new RxSubscriber<>(TMLoginedUserUrlConfig.GET_REMIND_LIST, rxCallback));
    }

    @Override
    public void getAboutUsArticle(RxStringCallback rxCallback) {
        tmApiManager.call(service().getAboutUsArticle(), new RxSubscriber<>(TMLoginedUserUrlConfig.GET_ABOUT_US_ARTICLE, rxCallback));
    }

    @Override
    public void getPrivacyArticle(RxStringCallback rxCallback) {
        tmApiManager.call(service().getPrivacyArticle(), new RxSubscriber<>(TMLoginedUserUrlConfig.GET_PRIVACY_ARTICLE, rxCallback));
    }

    @Override
    public void getFocusFansList(Map<String, Object> params, RxStringCallback rxCallback) {
        // The map is handed over unchanged, so its keys and values are the caller's to choose.
        tmApiManager.call(service().getFocusFansList(params), new RxSubscriber<>(TMLoginedUserUrlConfig.GET_FOCUS_FANS_LIST, rxCallback));
    }

    @Override
    public void getHomePage(int memberId, RxStringCallback rxCallback) {
        // The member id goes straight to the service method with no JSON wrapping.
        tmApiManager.call(service().getHomePage(memberId), new RxSubscriber<>(TMLoginedUserUrlConfig.GET_HOME_PAGE, rxCallback));
    }

    @Override
    public void getPraiseCollectionList(int page, int limit, RxStringCallback rxCallback) {
        // Only page and limit are passed; no member field is added here.
        tmApiManager.call(service().getPraiseCollectionList(page, limit), new RxSubscriber<>(TMLoginedUserUrlConfig.GET_PRAISE_COLLECTION_LIST, rxCallback));
    }

    @Override
    public void cancelMember(String jsonStr, RxStringCallback rxCallback) {
        // jsonStr passes through unchanged, as in the other jsonStr methods.
        tmApiManager.call(service().cancelMember(Utils.createJson(jsonStr)), new RxSubscriber<>(TMLoginedUserUrlConfig.CANCEL_MEMBER, rxCallback));
    }
}
