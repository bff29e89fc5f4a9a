/*
 * Returns Compose's Box measure policy for an alignment and a min-constraints flag, which the
 * library may take from a cache instead of building anew.
 */
package unnamed;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

/**
 * Facade of Compose's Box measure policy (maybeCachedBoxMeasurePolicy).
 */
public final class Boxes {
    public static MeasurePolicy maybeCachedBoxMeasurePolicy(Alignment alignment, boolean propagateMinConstraints) {
        return BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints);
    }
}
