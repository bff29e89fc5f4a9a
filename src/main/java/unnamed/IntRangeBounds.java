package unnamed;

/**
 * Library copy of Kotlin's IntRange as the focus search reads it: first and last.
 */
public final class IntRangeBounds {
    public int first;
    public int last;

    // Library copy of Kotlin's until (start until end); no behaviour.
    public static IntRangeBounds until(int start, int end) {
        return null;
    }
}
