package unnamed;

/**
 * Library copy of Kotlin's IntRange as the focus search reads it: first (e) and last (f).
 */
public final class IntRangeBounds {
    public int e;
    public int f;

    // Library copy of Kotlin's until (start until end); no behaviour.
    public static IntRangeBounds until(int start, int end) {
        return null;
    }
}
