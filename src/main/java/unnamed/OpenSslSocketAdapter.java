package unnamed;

/**
 * Library copy of OkHttp's AndroidSocketAdapter: only the constructor DebugTag calls.
 */
public final class OpenSslSocketAdapter implements OpenSslAdapter {
    public OpenSslSocketAdapter(Class sslSocketClass) {}
}
