package unnamed;

import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.input.VisualTransformation;

/**
 * Library copy of material3's OutlinedTextField restart lambda: only the constructor called.
 */
public final class DecoratedTextFieldRestart {
    public DecoratedTextFieldRestart(String value, wg0 onValueChange, Modifier modifier, boolean enabled, c62 textStyle, ah0 label, ah0 trailingIcon, boolean isError, VisualTransformation visualTransformation, KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, boolean singleLine, int maxLines, int minLines, Shape shape, TextFieldColors colors, int changed, int defaults) {}
}
