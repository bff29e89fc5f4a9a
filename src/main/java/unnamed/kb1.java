package unnamed;

import androidx.compose.ui.Modifier;

/**
 * Library copy of material3's OutlinedTextField restart lambda: only the constructor called.
 */
public final class kb1 {
    public kb1(String value, wg0 onValueChange, Modifier modifier, boolean enabled, ComposeTextStyle textStyle, ah0 label, ah0 trailingIcon, boolean isError, de2 visualTransformation, tq0 keyboardOptions, sq0 keyboardActions, boolean singleLine, int maxLines, int minLines, ou1 shape, s32 colors, int changed, int defaults) {}
}
