/*
 * Host name check used by TmOkClient's shared client; every decision is delegated to the
 * platform's default verifier.
 */
package com.pelnelix.ventures.devkit.network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Host name check of the app's own https connections: the platform's standard verification.
 */
public class TmHostNameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // The default verifier is looked up again on each call.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
