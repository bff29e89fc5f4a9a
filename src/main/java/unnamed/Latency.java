package unnamed;

import java.util.Locale;

/**
 * The app's latency of a probe sample (latencyMillis: null once the sample is older than ten minutes), and its text
 * (formatLatency).
 */
public final class Latency {
    private static final long LATENCY_MAX_AGE_MS = 10 * 60 * 1000L;

    public static Double latencyMillis(CachedRoute sample, long now) {
        long age = now - sample.finishedAt;
        return age >= 0 && age <= LATENCY_MAX_AGE_MS ? sample.latency : null;
    }

    // Whole milliseconds, e.g. 12.6 gives "13".
    public static String formatLatency(double millis) {
        return String.format(Locale.ROOT, "%.0f", millis);
    }
}
