package unnamed;

/**
 * Library copy: a singleton; only the constructor DebugTag calls.
 */
public final class DefaultEntry {
}
