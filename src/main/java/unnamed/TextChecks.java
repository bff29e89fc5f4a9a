package unnamed;

/**
 * Facade of Kotlin's CharSequence?.isNullOrEmpty (inline-only in the stdlib, so spelled out here).
 */
public final class TextChecks {
    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
