/*
 * Builds a row's measure policy from arrangement and alignment, reaching Compose's composer
 * through ComposerState.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

/**
 * Facade of Compose's rowMeasurePolicy.
 */
public final class Rows {
    public static MeasurePolicy rowMeasurePolicy(Arrangement.Horizontal arrangement, Alignment.Vertical alignment, ComposerState composer, int changed) {
        // The caller's changed flags are passed on as given.
        return RowKt.rowMeasurePolicy(arrangement, alignment, composer.composer, changed);
    }
}
