package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Facade of Kotlin's Intrinsics.areEqual. */
public final class Checks {
    private Checks() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
