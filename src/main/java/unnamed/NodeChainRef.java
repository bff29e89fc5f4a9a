package unnamed;

/**
 * Library copy of Compose's NodeChain as the focus search reads it: head (e) and tail (f).
 */
public final class NodeChainRef {
    public ModifierChainNode e;
    public ModifierChainNode f;
}
