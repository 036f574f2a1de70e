/*
 * Retrofit declarations for the user-center endpoints reachable without login, each tied to a path
 * constant from TMUserUrlConfig. A Retrofit instance supplies the implementation. Each method
 * returns a cold RxJava Observable that issues the request on subscription and emits a single
 * ResponseBody. getConfigs and getPopupList come in pairs that hit the same path, one plain and
 * one adding a token header. Two calls send form-encoded fields instead of a body.
 */
package com.pelnelix.ventures.usercenter.server.apiserver;

import static com.pelnelix.ventures.usercenter.server.config.TMUserUrlConfig.ADD_DOWNLOAD;
import static com.pelnelix.ventures.usercenter.server.config.TMUserUrlConfig.CHECK_UPDATE_CLIENT;
import static com.pelnelix.ventures.usercenter.server.config.TMUserUrlConfig.GET_ADV_LIST;
import static com.pelnelix.ventures.usercenter.server.config.TMUserUrlConfig.GET_ADV_LIST_BO;
import static com.pelnelix.ventures.usercenter.server.config.TMUserUrlConfig.GET_BACKGROUND_PIC;
import static com.pelnelix.ventures.usercenter.server.config.TMUserUrlConfig.GET_CONFIGS;
import static com.pelnelix.ventures.usercenter.server.config.TMUserUrlConfig.GET_INVITE_CONFIGS;
import static com.pelnelix.ventures.usercenter.server.config.TMUserUrlConfig.GET_MEMBER_PAGE_ONE;
import static com.pelnelix.ventures.usercenter.server.config.TMUserUrlConfig.GET_MEMBER_PAGE_ONE_BO;
import static com.pelnelix.ventures.usercenter.server.config.TMUserUrlConfig.GET_POPUP_LIST;
import static com.pelnelix.ventures.usercenter.server.config.TMUserUrlConfig.GET_RELIEF_ARTICLE;
import static com.pelnelix.ventures.usercenter.server.config.TMUserUrlConfig.GET_UNIT_INVITE_CODE;
import static com.pelnelix.ventures.usercenter.server.config.TMUserUrlConfig.GET_UNIT_INVITE_CODE_V2;
import static com.pelnelix.ventures.usercenter.server.config.TMUserUrlConfig.ONE_KEY_LOGIN;
import static com.pelnelix.ventures.usercenter.server.config.TMUserUrlConfig.SEND_MSG_V2;
import static com.pelnelix.ventures.usercenter.server.config.TMUserUrlConfig.THIRD_LOGIN;
import static com.pelnelix.ventures.usercenter.server.config.TMUserUrlConfig.THIRD_LOGIN_NOT_REQUEST_PHONE;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * User-center endpoints that need no login. Calls with a JSON body are POSTs; plain reads are
 * GETs; a token, where given, travels in the "token" header. Every answer is returned as raw text.
 */
public interface TMUserAcAPIService {

    /**
     * The RequestBody carries its own content type, set by whoever builds it, and Retrofit sends
     * it unchanged.
     */
    @POST(THIRD_LOGIN)
    Observable<ResponseBody> thirdLogin(@Body RequestBody body);

    @POST(THIRD_LOGIN_NOT_REQUEST_PHONE)
    Observable<ResponseBody> thirdLoginNotRequestPhone(@Body RequestBody body);

    @POST(ONE_KEY_LOGIN)
    Observable<ResponseBody> oneKeyLogin(@Body RequestBody body);

    @POST(SEND_MSG_V2)
    Observable<ResponseBody> sendMsgV2(@Body RequestBody body);

    @GET(GET_RELIEF_ARTICLE)
    Observable<ResponseBody> getReliefArticle();

    @GET(GET_BACKGROUND_PIC)
    Observable<ResponseBody> getBackGroupPic();

    @GET(GET_ADV_LIST)
    Observable<ResponseBody> getAdvList();

    @GET(GET_ADV_LIST_BO)
    Observable<ResponseBody> getAdvListBo();

    @GET(GET_CONFIGS)
    Observable<ResponseBody> getConfigs();

    /**
     * Same path as the plain getConfigs; Retrofit sends the header only when tmToken is not null.
     */
    @GET(GET_CONFIGS)
    Observable<ResponseBody> getConfigs(@Header("token") String tmToken);

    @GET(GET_INVITE_CONFIGS)
    Observable<ResponseBody> getInviteConfigs();

    @POST(GET_UNIT_INVITE_CODE)
    Observable<ResponseBody> getUnitInviteCode(@Body RequestBody body);

    /** The JSON text is sent as the form field "data". */
    @FormUrlEncoded
    @POST(GET_UNIT_INVITE_CODE_V2)
    Observable<ResponseBody> getUnitInviteCodeV2(@Field("data") String json);

    /**
     * Both values go into the URL query, and Retrofit leaves out a null value.
     */
    @GET(CHECK_UPDATE_CLIENT)
    Observable<ResponseBody> checkUpdateClient(@Query("version") String version, @Query("client") String client);

    @POST(GET_POPUP_LIST)
    Observable<ResponseBody> getPopupList(@Body RequestBody body);

    /**
     * Same path and body as the plain getPopupList, plus a token header.
     */
    @POST(GET_POPUP_LIST)
    Observable<ResponseBody> getPopupList(@Header("token") String tmToken, @Body RequestBody body);

    @FormUrlEncoded
    @POST(ADD_DOWNLOAD)
    Observable<ResponseBody> addDownload(@Field("type") String type);

    /**
     * A plain read with no parameters; the Bo variant below hits a separate path.
     */
    @GET(GET_MEMBER_PAGE_ONE)
    Observable<ResponseBody> getMemberPageOne();

    @GET(GET_MEMBER_PAGE_ONE_BO)
    Observable<ResponseBody> getMemberPageOneBo();
}
