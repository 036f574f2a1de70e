/*
 * Wraps one Retrofit instance and the OkHttpClient under it, both built once by Builder. build()
 * adds the header interceptor first, then the caller's interceptors, then optional TLS and cache,
 * and hands the client to Retrofit with the collected factories. Services come from create().
 * call() subscribes a service observable so that request work runs on the io scheduler and
 * observer callbacks run on the main thread.
 */
package com.pelnelix.ventures.api;

import android.content.Context;

import com.pelnelix.ventures.inf.SSLHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * One configured Retrofit client. Built with {@link Builder}; {@link #create(Class)} gives a
 * service, {@link #call(Observable, Observer)} runs one of its requests on the io scheduler and
 * delivers the result on the Android main thread.
 */
public class TMApiManager {

    private final Retrofit retrofit;
    private final OkHttpClient client;

    private TMApiManager(Retrofit retrofit, OkHttpClient client) {
        this.retrofit = retrofit;
        this.client = client;
    }

    /**
     * Each call returns a new Retrofit proxy for the interface; all proxies share the one client.
     */
    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public <T> void call(Observable<T> observable, Observer<? super T> observer) {
        // subscribeOn moves the network work off the caller's thread. observeOn delivers onNext,
        // onError and onComplete on the main thread, so observers may touch views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public static class Builder {

        /**
         * 10 * 1024 * 1024 = 10,485,760 bytes; the long literal keeps the product in long
         * arithmetic.
         */
        private static final long CACHE_SIZE = 10L * 1024 * 1024;

        /**
         * Used only to find the cache directory; with a null context, build() skips the cache.
         */
        private final Context context;
        private String baseUrl;
        /** Seconds. */
        private int connectTimeout = 15;
        /** Seconds; also used as the write timeout. */
        private int readTimeout = 20;
        /**
         * These and the converter factories keep insertion order because Retrofit consults
         * factories in the order added and uses the first one that can handle a type.
         */
        private final List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();
        private final List<Converter.Factory> converterFactories = new ArrayList<>();
        private final List<Interceptor> interceptors = new ArrayList<>();
        /**
         * LinkedHashMap keeps first-insertion order. A later value for an existing name replaces
         * the value but keeps its position.
         */
        private final Map<String, String> headers = new LinkedHashMap<>();
        private SSLSocketFactory sslSocketFactory;
        private boolean cache;

        public Builder(Context context) {
            this.context = context;
        }

        /** Must end with "/". */
        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /** Connect timeout in seconds. */
        public Builder connectTimeout(int seconds) {
            // The value is not checked here. OkHttp treats 0 as no timeout and rejects negatives
            // when build() applies the value.
            this.connectTimeout = seconds;
            return this;
        }

        /** Read (and write) timeout in seconds. */
        public Builder readTimeout(int seconds) {
            this.readTimeout = seconds;
            return this;
        }

        public Builder addCallAdapterFactory(CallAdapter.Factory factory) {
            callAdapterFactories.add(factory);
            return this;
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            converterFactories.add(factory);
            return this;
        }

        /** Interceptors run in the order added, after the headers have been set. */
        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder addSSLSocketFactory(SSLSocketFactory factory) {
            // Only one factory is kept; a later call replaces the earlier one.
            this.sslSocketFactory = factory;
            return this;
        }

        /** Headers sent with every request; later maps override earlier values of the same name. */
        public Builder addHeader(Map<String, String> map) {
            if (map != null) {
                // A null map is ignored rather than failing.
                headers.putAll(map);
            }
            return this;
        }

        /** true: keep an HTTP cache of 10 MB in the app's cache directory. */
        public Builder addCache(boolean cache) {
            this.cache = cache;
            return this;
        }

        public TMApiManager build() {
            // Fails with a clear message before any client is made. Retrofit itself rejects a URL
            // that lacks the trailing "/".
            if (baseUrl == null) {
                throw new IllegalStateException("baseUrl is required");
            }
            // The write timeout reuses readTimeout; there is no separate setting for it.
            OkHttpClient.Builder okBuilder = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(readTimeout, TimeUnit.SECONDS);
            if (!headers.isEmpty()) {
                // Copied so that addHeader calls on this Builder after build() do not change an
                // already built client.
                Map<String, String> fixedHeaders = new LinkedHashMap<>(headers);
                // Added before the caller's interceptors, so those already see the fixed headers
                // on chain.request().
                okBuilder.addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder();
                    for (Map.Entry<String, String> header : fixedHeaders.entrySet()) {
                        if (header.getKey() != null && header.getValue() != null) {
                            // header() replaces any header of that name already on the request, so
                            // these values win over ones set by the service method. Null names and
                            // null values are skipped.
                            request.header(header.getKey(), header.getValue());
                        }
                    }
                    return chain.proceed(request.build());
                });
            }
            for (Interceptor interceptor : interceptors) {
                okBuilder.addInterceptor(interceptor);
            }
            if (sslSocketFactory != null) {
                // OkHttp needs an X509 trust manager alongside the socket factory; SSLHelper
                // supplies it.
                okBuilder.sslSocketFactory(sslSocketFactory, SSLHelper.getTrustManager());
            }
            if (cache && context != null) {
                // Cached responses go to the "tm_http_cache" folder under the app's cache
                // directory, capped at CACHE_SIZE.
                okBuilder.cache(new Cache(new File(context.getCacheDir(), "tm_http_cache"), CACHE_SIZE));
            }
            OkHttpClient client = okBuilder.build();
            // The same client is stored in the manager, so getClient() returns exactly the
            // instance Retrofit uses.
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder().baseUrl(baseUrl).client(client);
            for (CallAdapter.Factory factory : callAdapterFactories) {
                retrofitBuilder.addCallAdapterFactory(factory);
            }
            for (Converter.Factory factory : converterFactories) {
                retrofitBuilder.addConverterFactory(factory);
            }
            return new TMApiManager(retrofitBuilder.build(), client);
        }
    }
}
