package unnamed;

import kotlin.ranges.RangesKt;

/** Kotlin's `from until to`: hands on to RangesKt.until. */
public final class IconCache {
    private IconCache() {
    }

    public static IntRangeSpan range(int from, int to) {
        return new IntRangeSpan(RangesKt.until(from, to));
    }
}
