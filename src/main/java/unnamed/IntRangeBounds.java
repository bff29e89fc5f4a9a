package unnamed;

/**
 * Library copy of Kotlin's IntRange as the focus search reads it: first (e) and last (f).
 */
public final class IntRangeBounds {
    public int e;
    public int f;
}
