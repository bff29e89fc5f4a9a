package unnamed;

/**
 * Library copy of Compose's ScopeUpdateScope: only the field DebugTag writes.
 */
public final class RecomposeScope {
    public Object updateBlock;
}
