package unnamed;

import kotlin.text.StringsKt;

/**
 * Facade of Kotlin's String.startsWith(prefix, ignoreCase): hands on to kotlin.text.StringsKt.startsWith.
 */
public final class PrefixMatcher {
    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
