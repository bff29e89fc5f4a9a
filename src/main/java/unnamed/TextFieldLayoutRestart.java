/*
 * Declares the restart lambda's constructor, which accepts the slot lambdas, layout options,
 * padding and two changed-flag words.
 */
package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Library copy of material3's OutlinedTextFieldLayout restart lambda: only the constructor called.
 */
public final class TextFieldLayoutRestart {
    /**
     * The constructor keeps none of its arguments, so creating an instance only allocates the
     * object.
     */
    public TextFieldLayoutRestart(Function2<Object, Object, ?> textField, Function3<Object, Object, Object, ?> placeholder, Function2<Object, Object, ?> label, Function2<Object, Object, ?> leading, Function2<Object, Object, ?> trailing, Function2<Object, Object, ?> prefix, Function2<Object, Object, ?> suffix, boolean singleLine, TextFieldLabelPosition labelPosition, FloatProducer labelProgress, Function1<Object, ?> onLabelMeasured, Function2<Object, Object, ?> container, Function2<Object, Object, ?> supporting, PaddingValues padding, int changed, int changed1) {}
}
