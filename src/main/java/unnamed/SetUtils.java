package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;

/**
 * Facade of Kotlin's setOf: hands on to kotlin.collections.SetsKt.setOf.
 */
public final class SetUtils {
    public static Set setOf(Object[] elements) {
        return SetsKt.setOf(elements);
    }
}
