package unnamed;

import androidx.compose.runtime.MutableState;

/**
 * Library copy (collectIsFocusedAsState) with no behaviour.
 */
public final class FocusInteractions {
    public static MutableState<Object> collectIsFocusedAsState(Object interactionSource, ComposerState composer, int changed) {
        return null;
    }
}
