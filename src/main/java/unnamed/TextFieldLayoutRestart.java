package unnamed;

import androidx.compose.foundation.layout.PaddingValues;

/**
 * Library copy of material3's OutlinedTextFieldLayout restart lambda: only the constructor called.
 */
public final class TextFieldLayoutRestart {
    public TextFieldLayoutRestart(ah0 textField, bh0 placeholder, ah0 label, ah0 leading, ah0 trailing, ah0 prefix, ah0 suffix, boolean singleLine, TextFieldLabelPosition labelPosition, FloatProducer labelProgress, wg0 onLabelMeasured, qt container, ah0 supporting, PaddingValues padding, int changed, int changed1) {}
}
