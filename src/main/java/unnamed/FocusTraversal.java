package unnamed;

/**
 * Library copy of Compose's focus traversal as the focus search calls it: searchBeyondBounds; no behaviour.
 */
public final class FocusTraversal {
    public static Object searchBeyondBounds(Object target, int direction, Object search) {
        return null;
    }
}
