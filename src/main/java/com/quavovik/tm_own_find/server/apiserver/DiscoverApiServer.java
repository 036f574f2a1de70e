/*
 * Retrofit description of the layout request: pageID goes as a query parameter and the body comes
 * back raw, for the caller to parse as JSON.
 */
package com.quavovik.tm_own_find.server.apiserver;

import static com.quavovik.tm_own_find.server.config.DiscoverUrlConfig.GET_ADVANCED_LAYOUT_INFO;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DiscoverApiServer {

    @GET(GET_ADVANCED_LAYOUT_INFO)
    Observable<ResponseBody> getAdvancedLayoutInfo(@Query("pageID") String pageID);
}
