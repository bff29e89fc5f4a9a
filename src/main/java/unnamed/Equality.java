package unnamed;

import java.util.Objects;

/**
 * Facade of Kotlin's Intrinsics.areEqual: hands on to java.util.Objects.equals.
 */
public final class Equality {
    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
