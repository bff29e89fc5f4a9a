package unnamed;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.internal.tls.CertificateChainCleaner;
import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * Facade of okhttp3.OkHttpClient.Builder: holds the settings as fields (timeouts in milliseconds)
 * and hands them on to a real OkHttpClient.Builder in toOkHttpBuilder. The defaults are OkHttp's own.
 */
public final class ClientBuilder {
    public int connectTimeout = 10_000;
    public int readTimeout = 10_000;
    public int writeTimeout = 10_000;
    public int callTimeout;
    public boolean retryOnConnectionFailure = true;
    public boolean followRedirects = true;
    public boolean followSslRedirects = true;
    public ConnectionPool connectionPool = new ConnectionPool();
    public HostnameVerifier hostnameVerifier = OkHostnameVerifier.INSTANCE;
    // OkHttp's route database. The real Builder drops its own when the verifier or TLS settings change.
    public Object routeCache;
    public SSLSocketFactory sslSocketFactory;
    public X509TrustManager trustManager;
    // The real Builder derives the same cleaner from trustManager in sslSocketFactory(factory, trustManager).
    public CertificateChainCleaner certificateChainCleaner;

    public final OkHttpClient.Builder toOkHttpBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .callTimeout(callTimeout, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(retryOnConnectionFailure)
                .followRedirects(followRedirects)
                .followSslRedirects(followSslRedirects)
                .connectionPool(connectionPool)
                .hostnameVerifier(hostnameVerifier);
        if (sslSocketFactory != null) {
            builder.sslSocketFactory(sslSocketFactory, trustManager);
        }
        return builder;
    }
}
