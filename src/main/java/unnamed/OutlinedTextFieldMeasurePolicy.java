package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import kotlin.jvm.functions.Function1;

/**
 * Library copy of material3's OutlinedTextFieldMeasurePolicy: only the constructor called.
 */
public final class OutlinedTextFieldMeasurePolicy {
    public OutlinedTextFieldMeasurePolicy(Function1<Object, ?> onLabelMeasured, boolean singleLine, TextFieldLabelPosition labelPosition, FloatProducer labelProgress, PaddingValues padding, float iconInset) {}
}
