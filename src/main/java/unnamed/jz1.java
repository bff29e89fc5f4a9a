package unnamed;

/**
 * Kotlin's isNullOrEmpty under its obfuscated name.
 */
public final class jz1 {
    public static boolean e0(String value) {
        return value == null || value.isEmpty();
    }
}
