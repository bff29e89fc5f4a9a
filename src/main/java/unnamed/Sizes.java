package unnamed;

/**
 * Library copy: a Dp size constant; only the field DebugTag reads.
 */
public final class Sizes {
    public static float DEFAULT;
}
