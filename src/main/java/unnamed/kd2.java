package unnamed;

/**
 * Library copy of Compose's ViewConfiguration: doubleTapTimeoutMillis (b), touchSlop (d).
 */
public final class kd2 {
    public long b() {
        return 0L;
    }

    public float d() {
        return 0.0f;
    }
}
