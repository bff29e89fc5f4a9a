package unnamed;

import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.CompositionLocal;

/**
 * material3's LocalTypography under its obfuscated name.
 */
public final class ka2 {
    public static final CompositionLocal a = TypographyKt.getLocalTypography();
}
