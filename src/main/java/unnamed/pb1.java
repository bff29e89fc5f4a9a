package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import kotlin.jvm.functions.Function1;

/**
 * Library copy of material3's OutlinedTextFieldMeasurePolicy: only the constructor called.
 */
public final class pb1 {
    public pb1(Function1<Object, ?> onLabelMeasured, boolean singleLine, e42 labelPosition, a42 labelProgress, PaddingValues padding, float iconInset) {}
}
