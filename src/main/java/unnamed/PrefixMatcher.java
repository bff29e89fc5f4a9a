package unnamed;

import kotlin.text.StringsKt;

/** Kotlin's String.equals(other, ignoreCase = true), used for header names: hands on to StringsKt.equals. */
public final class PrefixMatcher {
    private PrefixMatcher() {
    }

    public static boolean matches(String text, String other) {
        return StringsKt.equals(text, other, true);
    }
}
