package unnamed;

/**
 * Library copy (unidentified): declared only as the type DebugTag touches.
 */
public final class ConnectionContext {
}
