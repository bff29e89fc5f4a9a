package unnamed;

/**
 * Library copy of Compose's LayoutNode as the focus search reads it: its nodes (H) and parent (u).
 */
public final class LayoutNodeRef {
    public NodeChainRef H;

    public LayoutNodeRef u() {
        return null;
    }
}
