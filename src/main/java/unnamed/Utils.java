/*
 * Gives a capacity hint for an iterable, falling back to 10 when its size isn't known without
 * iterating. It also maps null or whitespace-only strings to null and passes other text through
 * unchanged.
 */
package unnamed;

import java.util.Collection;
import kotlin.text.StringsKt;

/** Kotlin collection and text helpers: collectionSizeOrDefault(10) and takeUnless { it.isBlank() }. */
public final class Utils {
    private Utils() {
    }

    public static int collectionSize(Iterable<?> items) {
        return items instanceof Collection ? ((Collection<?>) items).size() : 10;
    }

    public static String blankToNull(String value) {
        return value == null || StringsKt.isBlank(value) ? null : value;
    }
}
