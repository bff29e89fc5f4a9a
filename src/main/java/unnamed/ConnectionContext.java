package unnamed;

/**
 * Library copy: declared only as the type DebugTag touches.
 */
public final class ConnectionContext {
}
