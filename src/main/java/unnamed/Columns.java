/*
 * Exposes the column content scope and builds a column's measure policy by unwrapping the
 * ComposerState to the runtime Composer that Compose's columnMeasurePolicy takes.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

/**
 * Facade of Compose's columnMeasurePolicy, and of the scope a column's content runs in.
 */
public final class Columns {
    public static final ColumnScope scope = ColumnScopeInstance.INSTANCE;

    public static MeasurePolicy columnMeasurePolicy(Arrangement.Vertical arrangement, Alignment.Horizontal alignment, ComposerState composer, int changed) {
        // Arrangement and alignment go on as given; changed is the caller's change mask for those
        // two arguments.
        return ColumnKt.columnMeasurePolicy(arrangement, alignment, composer.composer, changed);
    }
}
