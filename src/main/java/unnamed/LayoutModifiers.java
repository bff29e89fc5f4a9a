package androidx.compose.ui.layout;

import androidx.compose.ui.Modifier;

/**
 * Facade (obfuscated name) of Compose's Modifier.layoutId (c). b is a library copy (Modifier.layout in the text
 * field) with no behaviour.
 */
public final class a {
    public static Modifier c(Modifier modifier, Object layoutId) {
        return LayoutIdKt.layoutId(modifier, layoutId);
    }

    public static Modifier b(Modifier modifier, Object measure) {
        return modifier;
    }
}
