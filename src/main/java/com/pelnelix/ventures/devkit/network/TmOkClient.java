/*
 * Lazily builds one OkHttp client shared by the devkit. The client has fixed connect and read
 * timeouts, SSLHelper's socket factory and trust manager, and TmHostNameVerifier.
 */
package com.pelnelix.ventures.devkit.network;

import com.pelnelix.ventures.inf.SSLHelper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The devkit's shared OkHttp client, and the SaaS domain the app configuration announces.
 */
public class TmOkClient {

    /** Domain of the V2 (SaaS) services, set from AppConfig.Config.saasDomain when present. */
    public static String SAAS_V2 = "";

    private static OkHttpClient client;

    /**
     * Synchronized so that concurrent first calls build only one client; every later call returns
     * that same instance.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .sslSocketFactory(SSLHelper.getSSLSocketFactory(null), SSLHelper.getTrustManager())
                    .hostnameVerifier(new TmHostNameVerifier())
                    .build();
        }
        return client;
    }
}
