package unnamed;

/** Kotlin's require/check failures: hands on to `throw IllegalArgumentException` / `throw IllegalStateException`. */
public final class Logger {
    private Logger() {
    }

    public static void failRequirement(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failState(String message) {
        throw new IllegalStateException(message);
    }

    public static void warn(String message) {
        throw new IllegalArgumentException(message);
    }

    /** EngineReadinessPoller's failures: logged, and the poller gives null. */
    public static void illegalState(String message) {
        android.util.Log.w("EngineReadinessPoller", message);
    }

    public static void timeout(String message) {
        android.util.Log.w("EngineReadinessPoller", message);
    }

    public static void unsupported() {
        throw new UnsupportedOperationException();
    }
}
