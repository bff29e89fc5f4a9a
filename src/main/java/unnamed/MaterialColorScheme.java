package unnamed;

import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.runtime.CompositionLocal;

/**
 * material3's LocalColorScheme under its obfuscated name.
 */
public final class qq {
    public static final CompositionLocal a = ColorSchemeKt.getLocalColorScheme();
}
