package unnamed;

import androidx.compose.ui.Modifier;

/**
 * Compose's empty Modifier under its obfuscated name.
 */
public final class x21 {
    public static final Modifier a = Modifier.Companion;
}
