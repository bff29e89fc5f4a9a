/*
 * Wraps Compose's onFocusChanged and focusProperties so Java callers can pass a plain Function1
 * whose result is ignored.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusChangedModifierKt;
import androidx.compose.ui.focus.FocusPropertiesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Facade of Compose's focus modifiers: onFocusChanged, focusProperties.
 */
public final class FocusModifiers {
    public static Modifier onFocusChanged(Modifier modifier, Function1<Object, ?> onFocusChanged) {
        // The adapter returns Unit, as the Kotlin modifier requires, whatever the caller's
        // function returns; it runs whenever the modifier reports a focus state change.
        return FocusChangedModifierKt.onFocusChanged(modifier, state -> {
            onFocusChanged.invoke(state);
            return Unit.INSTANCE;
        });
    }

    public static Modifier focusProperties(Modifier modifier, Function1<Object, ?> scope) {
        return FocusPropertiesKt.focusProperties(modifier, properties -> {
            scope.invoke(properties);
            return Unit.INSTANCE;
        });
    }
}
