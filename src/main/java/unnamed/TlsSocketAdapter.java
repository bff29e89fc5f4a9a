package unnamed;

import javax.net.ssl.SSLSocket;

/**
 * Library copy of OkHttp's DeferredSocketAdapter.Factory: only the members DebugTag implements.
 */
public interface TlsSocketAdapter {
    boolean matchesSocket(SSLSocket sslSocket);

    OpenSslAdapter openSslAdapter(SSLSocket sslSocket) throws NoSuchMethodException;
}
