package unnamed;

/**
 * Library copy of the focus search's beyond-bounds block: only the constructor called.
 */
public final class SearchLambda {
    public SearchLambda(FocusTargetNode activeTarget, FocusTargetNode target, FocusTargetNode focusedItem, int direction, u50 onFound, int kind) {}
}
