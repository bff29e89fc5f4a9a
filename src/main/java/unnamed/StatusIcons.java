package unnamed;

import androidx.compose.ui.graphics.vector.ImageVector;

/**
 * The cached "Outlined.VerifiedUser" icon (b), built on first use by the status card. w is a library copy
 * (Kotlin's until) with no behaviour.
 */
public final class za1 {
    public static ImageVector b;

    public static IntRangeBounds w(int start, int end) {
        return null;
    }
}
