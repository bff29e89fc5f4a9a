package unnamed;

import androidx.compose.ui.Modifier;

/**
 * Library copy of Compose's Modifier.layout as the text field calls it; no behaviour.
 */
public final class LayoutModifiers {
    public static Modifier layout(Modifier modifier, Object measure) {
        return modifier;
    }
}
