package unnamed;

import androidx.compose.ui.util.MathHelpersKt;

/**
 * Facade of Compose's lerp (androidx.compose.ui.util).
 */
public final class Equality {

    public static float lerp(float start, float stop, float fraction) {
        return MathHelpersKt.lerp(start, stop, fraction);
    }
}
