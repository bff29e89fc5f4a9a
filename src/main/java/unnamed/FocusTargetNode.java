package unnamed;

/**
 * Library copy of Compose's FocusTargetNode: its focus state and properties.
 */
public class FocusTargetNode extends ModifierChainNode {
    public FocusStateImpl getFocusState() {
        return null;
    }

    public FocusFlags fetchFocusProperties() {
        return null;
    }
}
