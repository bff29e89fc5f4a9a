package unnamed;

/**
 * Library copy of Compose's FocusOwnerImpl: its active focus target.
 */
public final class FocusOwnerImpl {
    public FocusTargetNode activeFocusTargetNode;
}
