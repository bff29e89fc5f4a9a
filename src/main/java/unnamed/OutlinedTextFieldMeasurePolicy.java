package unnamed;

import androidx.compose.foundation.layout.PaddingValues;

/**
 * Library copy of material3's OutlinedTextFieldMeasurePolicy: only the constructor called.
 */
public final class OutlinedTextFieldMeasurePolicy {
    public OutlinedTextFieldMeasurePolicy(wg0 onLabelMeasured, boolean singleLine, TextFieldLabelPosition labelPosition, FloatProducer labelProgress, PaddingValues padding, float iconInset) {}
}
