package unnamed;

import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Library copy of material3's OutlinedTextField decoration lambda: only the constructor called.
 */
public final class nb1 {
    public nb1(Modifier modifier, Function2<Object, Object, ?> label, boolean isError, s32 colors, String value, Function1<Object, ?> onValueChange, boolean enabled, ComposeTextStyle textStyle, tq0 keyboardOptions, sq0 keyboardActions, boolean singleLine, int maxLines, int minLines, de2 visualTransformation, i41 interactionSource, Function2<Object, Object, ?> trailingIcon, ou1 shape) {}
}
