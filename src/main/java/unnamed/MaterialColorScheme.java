package unnamed;

import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.runtime.CompositionLocal;

/**
 * material3's LocalColorScheme (internal to the library, so Kotlin cannot name it).
 */
public final class MaterialColorScheme {
    public static final CompositionLocal LocalColorScheme = ColorSchemeKt.getLocalColorScheme();
}
