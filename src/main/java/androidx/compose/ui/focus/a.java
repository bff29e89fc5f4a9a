package androidx.compose.ui.focus;

import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import unnamed.md0;

/**
 * Facade (obfuscated name) of Compose's focus modifiers: b focusRequester, c onFocusChanged, a focusProperties.
 */
public final class a {
    public static Modifier b(Modifier modifier, md0 requester) {
        return FocusRequesterModifierKt.focusRequester(modifier, requester.requester);
    }

    public static Modifier c(Modifier modifier, Function1<Object, ?> onFocusChanged) {
        return FocusChangedModifierKt.onFocusChanged(modifier, state -> {
            onFocusChanged.invoke(state);
            return Unit.INSTANCE;
        });
    }

    public static Modifier a(Modifier modifier, Function1<Object, ?> scope) {
        return FocusPropertiesKt.focusProperties(modifier, properties -> {
            scope.invoke(properties);
            return Unit.INSTANCE;
        });
    }
}
