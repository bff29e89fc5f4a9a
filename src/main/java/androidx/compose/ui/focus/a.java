package androidx.compose.ui.focus;

import androidx.compose.ui.Modifier;
import kotlin.Unit;
import unnamed.wg0;

/**
 * Facade (obfuscated name) of Compose's focus modifiers: b focusRequester, c onFocusChanged, a focusProperties.
 */
public final class a {
    public static Modifier b(Modifier modifier, FocusRequester requester) {
        return FocusRequesterModifierKt.focusRequester(modifier, requester);
    }

    public static Modifier c(Modifier modifier, wg0 onFocusChanged) {
        return FocusChangedModifierKt.onFocusChanged(modifier, state -> {
            onFocusChanged.g(state);
            return Unit.INSTANCE;
        });
    }

    public static Modifier a(Modifier modifier, wg0 scope) {
        return FocusPropertiesKt.focusProperties(modifier, properties -> {
            scope.g(properties);
            return Unit.INSTANCE;
        });
    }
}
