package unnamed;

// Facade for Kotlin's require/error helpers: each call throws and never returns.
public final class Logger {
    // require(false): throws IllegalArgumentException with the message.
    public static void warn(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void unsupported() {
        throw new UnsupportedOperationException();
    }
}
