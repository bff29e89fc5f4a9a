package unnamed;

/** Kotlin's require and error failures: hands on to `throw IllegalArgumentException` / `throw IllegalStateException`. */
public final class Failures {
    private Failures() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void unsupported(String message) {
        throw new IllegalStateException(message);
    }
}
