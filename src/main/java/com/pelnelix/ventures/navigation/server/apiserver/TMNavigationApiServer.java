/*
 * Retrofit service for the navigation endpoints. Each method POSTs the given body to a path from
 * TMNavigationUrlConfig and emits the raw response body as an Observable, leaving parsing to the
 * caller.
 */
package com.pelnelix.ventures.navigation.server.apiserver;

import static com.pelnelix.ventures.navigation.server.config.TMNavigationUrlConfig.GET_CONFIG;
import static com.pelnelix.ventures.navigation.server.config.TMNavigationUrlConfig.GET_NAV_CONFIG;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TMNavigationApiServer {

    @POST(GET_CONFIG)
    Observable<ResponseBody> getConfig(@Body RequestBody req);

    @POST(GET_NAV_CONFIG)
    Observable<ResponseBody> getNavConfig(@Body RequestBody req);

}
