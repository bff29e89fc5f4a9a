package unnamed;

import androidx.compose.ui.text.font.FontWeight;

/**
 * Compose's FontWeight constants under their obfuscated name: k SemiBold.
 */
public final class ye0 {
    public static final FontWeight k = FontWeight.Companion.getSemiBold();
}
