package unnamed;

/**
 * Library copy: a merged singleton; only the constructor DebugTag calls.
 */
public final class DefaultEntry {
}
