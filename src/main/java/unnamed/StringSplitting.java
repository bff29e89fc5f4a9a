package unnamed;

import java.util.List;

import kotlin.text.StringsKt;

/** Kotlin's CharSequence.split(vararg Char): hands on to StringsKt.split (no ignore-case, no limit). */
public final class StringSplitting {
    private StringSplitting() {
    }

    public static List<String> split(CharSequence text, char[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }
}
