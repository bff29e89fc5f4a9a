package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Library copy of the focus search's beyond-bounds block: only the constructor called.
 */
public final class SearchLambda {
    public SearchLambda(qd0 activeTarget, qd0 target, qd0 focusedItem, int direction, Function1<qd0, Boolean> onFound, int kind) {}
}
