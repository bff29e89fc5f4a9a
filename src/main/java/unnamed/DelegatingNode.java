package unnamed;

/**
 * Library copy of Compose's DelegatingNode: its first delegate.
 */
public class DelegatingNode extends ModifierChainNode {
    public ModifierChainNode delegate;
}
