package unnamed;

import kotlin.text.CharsKt;

/** Kotlin's Char.equals(other, ignoreCase): hands on to CharsKt.equals. */
public final class CharMatching {
    private CharMatching() {
    }

    public static boolean charsEqual(char first, char second, boolean ignoreCase) {
        return CharsKt.equals(first, second, ignoreCase);
    }
}
