/*
 * Builds, once per process, a TLS socket factory over the platform's default X509 trust manager
 * and returns that same factory to every HTTP client that asks. getSSLSocketFactory calls
 * getTrustManager itself, so the two can be called in either order. Both builders are synchronized
 * on the class. On failure they throw IllegalStateException and leave their cached field null, so
 * the next call tries again.
 */
package com.pelnelix.ventures.inf;

import android.content.Context;

import java.security.KeyStore;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS setup of the app's HTTP clients: the platform's default trust store, no pinning.
 * {@link #needSSL} makes web views fetch https resources through this factory as well.
 */
public class SSLHelper {

    /** When true, TencentWebClient loads https pages itself with this socket factory. */
    public static boolean needSSL = false;

    private static SSLSocketFactory socketFactory;
    private static X509TrustManager trustManager;

    /** TLS socket factory that trusts what the platform trusts. */
    public static synchronized SSLSocketFactory getSSLSocketFactory(Context context) {
        if (socketFactory == null) {
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // No key managers and a null SecureRandom: the context presents no client
                // certificate and uses the provider's default randomness.
                sslContext.init(null, new TrustManager[]{getTrustManager()}, null);
                socketFactory = sslContext.getSocketFactory();
            } catch (Exception e) {
                throw new IllegalStateException("TLS is not available", e);
            }
        }
        return socketFactory;
    }

    /** The platform's default X509 trust manager, the one the socket factory uses. */
    public static synchronized X509TrustManager getTrustManager() {
        if (trustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore initialises the factory with the system's installed CA
                // certificates.
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        trustManager = (X509TrustManager) manager;
                        break;
                    }
                }
                if (trustManager == null) {
                    // Reached when the loop found no X509 manager. The catch just below wraps this
                    // exception again, so callers see "default trust manager not available" with
                    // this one as its cause.
                    throw new IllegalStateException("no X509TrustManager in " + Arrays.toString(factory.getTrustManagers()));
                }
            } catch (Exception e) {
                throw new IllegalStateException("default trust manager not available", e);
            }
        }
        return trustManager;
    }
}
