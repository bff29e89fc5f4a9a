package unnamed;

import java.util.Comparator;

/**
 * Library copy of Compose's FocusableChildrenComparator.
 */
public final class rd0 {
    public static final Comparator<Object> b = (first, second) -> 0;
}
