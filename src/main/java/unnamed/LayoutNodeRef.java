package unnamed;

/**
 * Library copy of Compose's LayoutNode as the focus search reads it: its nodes and parent.
 */
public final class LayoutNodeRef {
    public NodeChainRef nodes;

    public LayoutNodeRef getParent() {
        return null;
    }
}
