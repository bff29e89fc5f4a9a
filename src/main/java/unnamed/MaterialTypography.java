package unnamed;

import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.CompositionLocal;

/**
 * material3's LocalTypography (internal to the library, so Kotlin cannot name it).
 */
public final class MaterialTypography {
    public static final CompositionLocal LocalTypography = TypographyKt.getLocalTypography();
}
