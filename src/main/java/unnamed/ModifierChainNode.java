package unnamed;

/**
 * Library copy of Compose's Modifier.Node as the focus search walks it: its kind sets (own and aggregated over its
 * children), child, parent, node and whether it is attached.
 */
public class ModifierChainNode {
    public int kindSet;
    public int aggregateChildKindSet;
    public ModifierChainNode child;
    public ModifierChainNode parent;
    public ModifierChainNode node;
    public boolean isAttached;
}
