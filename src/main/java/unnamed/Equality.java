/*
 * Static wrappers that give Java callers Kotlin's null-safe equality and Compose's linear
 * interpolation.
 */
package unnamed;

import androidx.compose.ui.util.MathHelpersKt;
import kotlin.jvm.internal.Intrinsics;

/** Kotlin's null-safe `==` (Intrinsics.areEqual) and Compose's lerp (androidx.compose.ui.util). */
public final class Equality {
    private Equality() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static float lerp(float start, float stop, float fraction) {
        // For example, lerp(10, 20, 0.25) gives 12.5, which is start plus (stop - start) times
        // fraction.
        return MathHelpersKt.lerp(start, stop, fraction);
    }
}
