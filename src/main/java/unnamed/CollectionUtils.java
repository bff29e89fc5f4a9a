package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;

/** Kotlin's setOf(vararg): hands on to SetsKt.setOf (an ordered, read-only set). */
public class CollectionUtils {
    protected CollectionUtils() {
    }

    public static <T> Set<T> toSet(T[] elements) {
        return SetsKt.setOf(elements);
    }
}
