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

    public static void unsupported() {
        throw new UnsupportedOperationException();
    }
}
