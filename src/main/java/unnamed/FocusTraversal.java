package unnamed;

/**
 * Library copy of Compose's focus traversal as the focus search calls it: isEligibleForFocusSearch, activeChild and
 * searchBeyondBounds; no behaviour.
 */
public final class FocusTraversal {
    public static boolean isEligibleForFocusSearch(FocusTargetNode target) {
        return false;
    }

    public static FocusTargetNode activeChild(FocusTargetNode target) {
        return null;
    }

    public static Object searchBeyondBounds(Object target, int direction, Object search) {
        return null;
    }
}
