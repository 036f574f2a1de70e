/*
 * Offers two calls: post sends any path with a token header and returns the raw body for the
 * callback to parse, while getWeather has a fixed path and returns the parsed answer.
 */
package com.pelnelix.ventures.tm_news.server;

import com.pelnelix.ventures.networkV2.model.TMBaseObjectModel;
import com.pelnelix.ventures.tm_news.bean.v3.lbs.WeatherBean;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The news module's requests: a JSON body posted to one of the NewsUrlConfig paths, with the
 * member's token in the "token" header.
 */
public interface NewsApiService {

    @POST
    Observable<ResponseBody> post(@Url String url, @Header("token") String token, @Body RequestBody body);

    @POST(NewsUrlConfig.GET_WEATHER)
    Observable<TMBaseObjectModel<WeatherBean>> getWeather(@Body Map<String, Object> body);
}
