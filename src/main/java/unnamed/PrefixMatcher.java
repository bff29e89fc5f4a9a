package unnamed;

import kotlin.text.StringsKt;

/** Kotlin's String.equals(other, ignoreCase = true) and String.startsWith: hand on to StringsKt. */
public final class PrefixMatcher {
    private PrefixMatcher() {
    }

    public static boolean matches(String text, String other) {
        return StringsKt.equals(text, other, true);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
