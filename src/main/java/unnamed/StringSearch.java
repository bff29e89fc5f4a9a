package unnamed;

import kotlin.text.StringsKt;

/** Kotlin's CharSequence.isBlank: hands on to StringsKt.isBlank. */
public final class StringSearch {
    private StringSearch() {
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
