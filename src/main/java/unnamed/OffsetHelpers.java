package unnamed;

/**
 * Library copy of Compose's Offset helpers on packed offsets: minus, getDistance.
 */
public final class OffsetHelpers {
    public static long minus(long first, long second) {
        return 0L;
    }

    public static float getDistance(long offset) {
        return 0.0f;
    }
}
