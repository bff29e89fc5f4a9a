package unnamed;

import java.util.Comparator;

/**
 * Library copy of Compose's FocusableChildrenComparator.
 */
public final class FocusableChildrenComparator {
    public static final Comparator<Object> INSTANCE = (first, second) -> 0;
}
