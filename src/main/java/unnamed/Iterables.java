package unnamed;

import java.util.Set;
import kotlin.collections.CollectionsKt;

/** Facade of Kotlin's Iterable.toSet(). */
public final class Iterables {
    private Iterables() {
    }

    public static <T> Set<T> toSet(Iterable<? extends T> items) {
        return CollectionsKt.toSet(items);
    }
}
