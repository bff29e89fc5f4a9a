/*
 * Takes the arguments of an outlined text field call, in the call's own parameter order, together
 * with its changed and defaults bit masks. It stores none of them, so every instance carries no
 * state and is interchangeable with any other.
 */
package unnamed;

import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.input.VisualTransformation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Library copy of material3's OutlinedTextField restart lambda: only the constructor called.
 */
public final class DecoratedTextFieldRestart {
    public DecoratedTextFieldRestart(String value, Function1<Object, ?> onValueChange, Modifier modifier, boolean enabled, ComposeTextStyle textStyle, Function2<Object, Object, ?> label, Function2<Object, Object, ?> trailingIcon, boolean isError, VisualTransformation visualTransformation, KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, boolean singleLine, int maxLines, int minLines, Shape shape, TextFieldColors colors, int changed, int defaults) {}
}
