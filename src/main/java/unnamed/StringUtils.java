package unnamed;

import kotlin.text.StringsKt;

// Facade for Kotlin's CharSequence.isBlank (kotlin.text.StringsKt.isBlank).
public final class StringUtils {
    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
