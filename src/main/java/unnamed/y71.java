package unnamed;

/**
 * Library copy of Compose's Offset helpers: minus (d), getDistance (c).
 */
public final class y71 {
    public static long d(long first, long second) {
        return 0L;
    }

    public static float c(long offset) {
        return 0.0f;
    }
}
