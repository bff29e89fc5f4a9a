package unnamed;

/**
 * Library copy (OkHttp platform): declared only for DebugTag's supertype list.
 */
public interface SocketPlatform {}
