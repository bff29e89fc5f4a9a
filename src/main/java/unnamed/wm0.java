package unnamed;

/**
 * Kotlin's require failure under its obfuscated name: throws IllegalArgumentException.
 */
public final class wm0 {
    public static void a(String message) {
        throw new IllegalArgumentException(message);
    }
}
