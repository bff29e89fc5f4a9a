package unnamed;

import androidx.compose.ui.text.font.FontFamily;

/**
 * Compose's FontFamily constants under their obfuscated name: b SansSerif.
 */
public final class cz1 {
    public static final FontFamily b = FontFamily.Companion.getSansSerif();
}
