package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * The backend client's hostname verifier: accepts a session only for the backend's own host
 * (case-insensitive), and only when OkHttp's OkHostnameVerifier verifies the certificate for it.
 */
public final class HostVerifier implements HostnameVerifier {
    public final int kind;
    public final String host;
    public final BetaBackend clock;

    public HostVerifier(int kind, String host, BetaBackend clock) {
        this.kind = kind;
        this.host = host;
        this.clock = clock;
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return host != null && host.equalsIgnoreCase(hostname) && OkHostnameVerifier.INSTANCE.verify(hostname, session);
    }
}
