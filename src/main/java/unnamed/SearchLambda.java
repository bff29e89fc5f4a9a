package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Library copy of the focus search's beyond-bounds block: only the constructor called.
 */
public final class SearchLambda {
    public SearchLambda(FocusTargetNode activeTarget, FocusTargetNode target, FocusTargetNode focusedItem, int direction, Function1<FocusTargetNode, Boolean> onFound, int kind) {}
}
