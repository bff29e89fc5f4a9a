package unnamed;

import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Library copy of material3's OutlinedTextField restart lambda: only the constructor called.
 */
public final class kb1 {
    public kb1(String value, Function1<Object, ?> onValueChange, Modifier modifier, boolean enabled, ComposeTextStyle textStyle, Function2<Object, Object, ?> label, Function2<Object, Object, ?> trailingIcon, boolean isError, de2 visualTransformation, tq0 keyboardOptions, sq0 keyboardActions, boolean singleLine, int maxLines, int minLines, ou1 shape, s32 colors, int changed, int defaults) {}
}
