/*
 * Declares the Retrofit endpoints the app calls, each returning an RxJava Observable that emits
 * the parsed server reply. The star endpoints come in two families, plain information and theme
 * information, each with an add and a delete call that post form fields. The config call is a GET
 * that sends its id as a URL query. Callers pick the scheduler and subscribe.
 */
package com.pelnelix.ventures.qrcode.network;

import com.pelnelix.ventures.qrcode.pojo.AppConfig;
import com.pelnelix.ventures.qrcode.pojo.BaseResult;
import com.pelnelix.ventures.qrcode.pojo.TResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService  {
    @POST("fcpublic/device/save")
    @FormUrlEncoded
    Observable<BaseResult> saveDevice(@Field("data") String data);

    @POST("fcinformation/Informationstar/addStar")
    @FormUrlEncoded
    io.reactivex.Observable<BaseResult> addStar(@Field("information_id") int information_id, @Field("member_id") int member_id, @Field("native") boolean nativeU, @Field("src") String src, @Field("paramStr") String paramStr, @Field("type") int type);

    @POST("fcinformation/Themeinformationstar/addStar")
    @FormUrlEncoded
    io.reactivex.Observable<BaseResult> addThemeStar(@Field("information_id") int information_id, @Field("member_id") int member_id, @Field("native") String nativeU, @Field("src") String src, @Field("paramStr") String paramStr, @Field("type") int type);

    /**
     * 删除收藏
     * @param information_id
     * @param member_id
     * @return
     */
    @POST("fcinformation/Informationstar/deleteStar")
    @FormUrlEncoded
    io.reactivex.Observable<BaseResult> deleteStar(@Field("information_id") int information_id, @Field("member_id") int member_id);

    /**
     * 删除收藏
     *
     * @param information_id
     * @param member_id
     * @return
     */
    @POST("fcinformation/Themeinformationstar/deleteStar")
    @FormUrlEncoded
    io.reactivex.Observable<BaseResult> deleteThemeinStar(@Field("information_id") int information_id, @Field("member_id") int member_id);

    /**
     * As a GET, config_id travels in the URL query rather than a form body, and the reply is
     * wrapped in TResult.
     */
    @GET("fcinformation/AppConfig/getConf")
    Observable<TResult<AppConfig>> getAppConfig(@Query("config_id") int config_id);
}
