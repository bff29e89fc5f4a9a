package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

/**
 * Facade of Compose's columnMeasurePolicy.
 */
public final class xq {
    public static MeasurePolicy a(Arrangement.Vertical arrangement, Alignment.Horizontal alignment, ComposerState composer, int changed) {
        return ColumnKt.columnMeasurePolicy(arrangement, alignment, composer.composer, changed);
    }
}
