package unnamed;

/**
 * Library copy of OkHttp's SocketAdapter: declared only as the type DebugTag touches.
 */
public interface OpenSslAdapter {}
