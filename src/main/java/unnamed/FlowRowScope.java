package unnamed;

/**
 * Library copy of Compose's flow-row scope: only the field DebugTag reads.
 */
public final class FlowRowScope {
    public Object provider;
}
