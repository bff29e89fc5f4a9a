package unnamed;

// Library part (kotlinx.coroutines Job.cancel; kind 3): only what TaskRunner touches.
public final class JobHelper {

    public static void cancel(CoroutineContextHolder holder) {
    }

    /** Kotlin's compareValues for two scores (ScoreComparator). */
    public static int compareDoubles(Double first, double second) {
        return kotlin.comparisons.ComparisonsKt.compareValues(first, second);
    }
}
