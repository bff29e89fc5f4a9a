package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.input.VisualTransformation;

/**
 * Library copy of material3's OutlinedTextField decoration lambda: only the constructor called.
 */
public final class DecoratedTextFieldContent {
    public DecoratedTextFieldContent(Modifier modifier, ah0 label, boolean isError, TextFieldColors colors, String value, wg0 onValueChange, boolean enabled, c62 textStyle, KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, boolean singleLine, int maxLines, int minLines, VisualTransformation visualTransformation, MutableInteractionSource interactionSource, ah0 trailingIcon, Shape shape) {}
}
