package unnamed;

import androidx.compose.ui.Alignment;

/**
 * Compose's Alignment constants under their obfuscated names. k is a library copy (OutlinedTextFieldDefaults.colors)
 * with no behaviour.
 */
public final class uj1 {
    public static final Alignment j = Alignment.Companion.getCenter();
    public static final Alignment f = Alignment.Companion.getTopStart();
    public static final Alignment.Horizontal r = Alignment.Companion.getStart();
    public static final Alignment.Horizontal s = Alignment.Companion.getCenterHorizontally();
    public static final Alignment.Vertical p = Alignment.Companion.getCenterVertically();
    public static final Alignment.Vertical o = Alignment.Companion.getTop();

    public static TextFieldColors k(ComposerState composer) {
        return null;
    }
}
