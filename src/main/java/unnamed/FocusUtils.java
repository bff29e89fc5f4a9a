package unnamed;

import kotlin.collections.CollectionsKt;

/** Kotlin's collectionSizeOrDefault(10) (a list's initial capacity): hands on to CollectionsKt.collectionSizeOrDefault. */
public final class FocusUtils {
    private FocusUtils() {
    }

    public static int collectionSizeOrDefault(Iterable<?> items) {
        return CollectionsKt.collectionSizeOrDefault(items, 10);
    }
}
