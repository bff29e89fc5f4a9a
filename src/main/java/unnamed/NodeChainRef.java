package unnamed;

/**
 * Library copy of Compose's NodeChain as the focus search reads it: its tail and head.
 */
public final class NodeChainRef {
    public ModifierChainNode tail;
    public ModifierChainNode head;
}
