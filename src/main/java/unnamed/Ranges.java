/*
 * Clamps a long into [min, max] through Kotlin's coerceIn, which throws when min exceeds max.
 */
package unnamed;

import kotlin.ranges.RangesKt;

/** Facade of Kotlin's Long.coerceIn(min, max). */
public final class Ranges {
    private Ranges() {
    }

    public static long clamp(long value, long min, long max) {
        return RangesKt.coerceIn(value, min, max);
    }
}
