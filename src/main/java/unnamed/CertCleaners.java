package unnamed;

import javax.net.ssl.X509TrustManager;

import okhttp3.internal.tls.CertificateChainCleaner;

/**
 * Facade of okhttp3.internal.tls.CertificateChainCleaner.Companion: create hands on to get.
 */
public final class CertCleaners {
    public static final CertCleaners INSTANCE = new CertCleaners();

    public final CertificateChainCleaner create(X509TrustManager trustManager) {
        return CertificateChainCleaner.Companion.get(trustManager);
    }
}
