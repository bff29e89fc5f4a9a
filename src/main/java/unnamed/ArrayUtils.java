package unnamed;

import java.util.List;
import kotlin.collections.ArraysKt;

/** Facade of Kotlin's Array.asList(). */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static <T> List<T> asList(T[] items) {
        return ArraysKt.asList(items);
    }
}
