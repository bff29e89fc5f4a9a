package unnamed;

/**
 * Facade of Kotlin's require failure: throws IllegalArgumentException with the message; and of a when without a
 * matching branch (NoWhenBranchMatchedException).
 */
public final class Errors {
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failParse(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void noWhenBranchMatched() {
        throw new kotlin.NoWhenBranchMatchedException();
    }
}
