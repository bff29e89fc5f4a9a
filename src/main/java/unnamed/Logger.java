package unnamed;

/**
 * Facade of Kotlin's require failure: warn throws IllegalArgumentException(message).
 */
public final class Logger {

    public static void warn(String message) {
        throw new IllegalArgumentException(message);
    }
}
