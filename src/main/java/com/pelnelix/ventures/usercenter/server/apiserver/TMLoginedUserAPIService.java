/*
 * Retrofit declarations for the logged-in user-center endpoints, each tied to a path constant
 * imported statically from TMLoginedUserUrlConfig. A Retrofit instance builds the implementation.
 * Every call returns a cold RxJava Observable that sends its request only when subscribed and
 * emits one ResponseBody. Writes and most member queries post a RequestBody the caller prepares,
 * while the notice, reminder, follow, home page and praise lists pass their filters as query
 * parameters.
 */
package com.pelnelix.ventures.usercenter.server.apiserver;

import static com.pelnelix.ventures.usercenter.server.config.TMLoginedUserUrlConfig.*;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.Map;

/**
 * User-center endpoints of a logged-in member. Calls with a JSON body are POSTs; plain reads are
 * GETs. Every answer is returned as raw text.
 */
public interface TMLoginedUserAPIService {

    /**
     * Even this read is a POST, so its input goes in the body rather than the URL.
     */
    @POST(GET_MEMBER_INFO_NEW)
    Observable<ResponseBody> getMemberInfoNew(@Body RequestBody body);

    @POST(BIND_MOBILE)
    Observable<ResponseBody> bindMobile(@Body RequestBody body);

    @POST(UPDATE_PASSWORD)
    Observable<ResponseBody> updatePassword(@Body RequestBody body);

    @POST(CANCEL_BIND_INFO)
    Observable<ResponseBody> cancelBindInfo(@Body RequestBody body);

    @POST(GET_MEMBER_POINT_SIGN)
    Observable<ResponseBody> getMemberPointSign(@Body RequestBody body);

    @POST(MEMBER_POINT_SIGN)
    Observable<ResponseBody> memberPointSign(@Body RequestBody body);

    @POST(GET_ADDRESS_LIST)
    Observable<ResponseBody> getAddressList(@Body RequestBody body);

    @POST(ADD_ADDRESS)
    Observable<ResponseBody> addAddress(@Body RequestBody body);

    @POST(EDIT_ADDRESS)
    Observable<ResponseBody> editAddress(@Body RequestBody body);

    @POST(DELETE_ADDRESS)
    Observable<ResponseBody> deleteAddress(@Body RequestBody body);

    @GET(GET_MY_INVITE_INFO)
    Observable<ResponseBody> getMyInviteInfo();

    @POST(ADD_INVITE)
    Observable<ResponseBody> addInvite(@Body RequestBody body);

    @POST(ADD_OPINION_INFO)
    Observable<ResponseBody> addOpinionInfo(@Body RequestBody body);

    @POST(GET_FOOTPRINT_LIST)
    Observable<ResponseBody> getFootprintList(@Body RequestBody body);

    @POST(DELETE_HISTORY)
    Observable<ResponseBody> deleteHistory(@Body RequestBody body);

    @POST(GET_STAR_LIST)
    Observable<ResponseBody> getStarList(@Body RequestBody body);

    /**
     * The query names page, limit and member_id must match the server; Retrofit appends them to
     * the URL as given.
     */
    @GET(GET_NOTICE_LIST)
    Observable<ResponseBody> getNoticeList(@Query("page") int page, @Query("limit") int limit, @Query("member_id") int memberId);

    @GET(GET_REMIND_LIST)
    Observable<ResponseBody> getRemindList(@Query("page") int page, @Query("limit") int limit, @Query("member_id") int memberId);

    @GET(GET_ABOUT_US_ARTICLE)
    Observable<ResponseBody> getAboutUsArticle();

    @GET(GET_PRIVACY_ARTICLE)
    Observable<ResponseBody> getPrivacyArticle();

    /**
     * Each map entry becomes one query parameter using the value's toString. Retrofit rejects a
     * null key or value in the map.
     */
    @GET(GET_FOCUS_FANS_LIST)
    Observable<ResponseBody> getFocusFansList(@QueryMap Map<String, Object> params);

    @GET(GET_HOME_PAGE)
    Observable<ResponseBody> getHomePage(@Query("member_id") int memberId);

    /**
     * No member id is sent: unlike the notice and remind lists, the request does not name the
     * member.
     */
    @GET(GET_PRAISE_COLLECTION_LIST)
    Observable<ResponseBody> getPraiseCollectionList(@Query("page") int page, @Query("limit") int limit);

    @POST(CANCEL_MEMBER)
    Observable<ResponseBody> cancelMember(@Body RequestBody body);
}
