/*
 * An object that holds nothing. Its one constructor takes a text field's full decoration inputs,
 * from the modifier, label, error flag and colors to the value, change callback, keyboard
 * settings, line limits, visual transformation, interaction source, trailing icon and shape, and
 * keeps none of them.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.input.VisualTransformation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Library copy of material3's OutlinedTextField decoration lambda: only the constructor called.
 */
public final class DecoratedTextFieldContent {
    public DecoratedTextFieldContent(Modifier modifier, Function2<Object, Object, ?> label, boolean isError, TextFieldColors colors, String value, Function1<Object, ?> onValueChange, boolean enabled, ComposeTextStyle textStyle, KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, boolean singleLine, int maxLines, int minLines, VisualTransformation visualTransformation, MutableInteractionSource interactionSource, Function2<Object, Object, ?> trailingIcon, Shape shape) {}
}
