/*
 * Orders route entries by the base comparator first. It breaks ties with a score that adds cached
 * latency in seconds to the failure rate as a percentage, and compares the two scores with
 * compareDoubles. The latency cache and the reference time are fixed at construction, so every
 * comparison in one sort uses the same snapshot of freshness.
 */
package unnamed;

import java.util.Comparator;

public final class ScoreComparator implements Comparator {
    public final BaseComparator baseComparator;
    public final long now;
    public final CacheHolder latencyCache;

    public ScoreComparator(BaseComparator baseComparator, CacheHolder latencyCache, long now) {
        this.baseComparator = baseComparator;
        this.latencyCache = latencyCache;
        this.now = now;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        int compare = this.baseComparator.compare(first, second);
        if (compare != 0) {
            return compare;
        }
        RouteEntry routeEntry = (RouteEntry) first;
        Integer successPercent = routeEntry.successPercent;
        Integer attempts = routeEntry.attempts;
        Integer successes = routeEntry.successes;
        // The success rate comes from successPercent if set, else successes divided by attempts
        // when attempts is positive, else 1.0, so an entry with no data counts as never failing.
        // For example, 45 of 50 attempts gives 0.9.
        double rate = successPercent != null ? successPercent.intValue() / 100.0d
                : successes != null && attempts != null && attempts.intValue() > 0 ? (double) successes.intValue() / attempts.intValue() : 1.0d;
        TimedValue entry = latencyCache.entries.get(routeEntry.id);
        // 5000 ms is the latency assumed when there is no fresh cache entry.
        long otherLatency = 5000L;
        TimedValue otherFresh = null;
        long outLatency;
        if (entry != null) {
            long age = now - entry.timestamp;
            // Cached latencies older than two minutes are ignored.
            if (0L > age || age >= 120001L) {
                entry = null;
            }
            if (entry != null) {
                outLatency = entry.latency;
            } else {
                outLatency = 5000L;
            }
        } else {
            outLatency = 5000L;
        }
        // The failure rate weighs far more than latency: one percentage point equals 1000 ms. For
        // example, 300 ms at 90% scores 0.3 + 10 = 10.3.
        Double score = outLatency / 1000.0d + (1.0d - rate) * 100.0d;
        RouteEntry otherEntry = (RouteEntry) second;
        Integer otherPercent = otherEntry.successPercent;
        Integer otherAttempts = otherEntry.attempts;
        Integer otherSuccesses = otherEntry.successes;
        double otherRate = otherPercent != null ? otherPercent.intValue() / 100.0d
                : otherSuccesses != null && otherAttempts != null && otherAttempts.intValue() > 0 ? (double) otherSuccesses.intValue() / otherAttempts.intValue() : 1.0d;
        TimedValue otherEntryValue = latencyCache.entries.get(otherEntry.id);
        if (otherEntryValue != null) {
            long age = now - otherEntryValue.timestamp;
            // This uses the same 0 to 120000 ms freshness window as the first entry.
            if (0L <= age && age < 120001L) {
                otherFresh = otherEntryValue;
            }
            if (otherFresh != null) {
                otherLatency = otherFresh.latency;
            }
        }
        // Two entries with no data both score 5000/1000 + 0 = 5.0 and compare as equal.
        return JobHelper.compareDoubles(score, otherLatency / 1000.0d + (1.0d - otherRate) * 100.0d);
    }
}
