package unnamed;

import androidx.compose.ui.Modifier;

/**
 * Library copy of material3's OutlinedTextField decoration lambda: only the constructor called.
 */
public final class nb1 {
    public nb1(Modifier modifier, ah0 label, boolean isError, s32 colors, String value, wg0 onValueChange, boolean enabled, ComposeTextStyle textStyle, tq0 keyboardOptions, sq0 keyboardActions, boolean singleLine, int maxLines, int minLines, de2 visualTransformation, i41 interactionSource, ah0 trailingIcon, ou1 shape) {}
}
