package androidx.compose.foundation.layout;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.LayoutDirection;
import unnamed.ComposeFacadesKt;

/**
 * Facade (obfuscated name) of Compose's PaddingKt: f padding(all), i padding(start, top, end, bottom) with the R8 defaults mask,
 * e padding(PaddingValues), d / c calculateStartPadding / calculateEndPadding.
 */
public final class a {
    public static Modifier f(Modifier modifier, float all) {
        return ComposeFacadesKt.paddingOf(modifier, all, all, all, all);
    }

    public static Modifier i(Modifier modifier, float start, float top, float end, float bottom, int defaults) {
        return ComposeFacadesKt.paddingOf(modifier, (defaults & 1) != 0 ? 0.0f : start, (defaults & 2) != 0 ? 0.0f : top,
                (defaults & 4) != 0 ? 0.0f : end, (defaults & 8) != 0 ? 0.0f : bottom);
    }

    public static Modifier e(Modifier modifier, PaddingValues padding) {
        return PaddingKt.padding(modifier, padding);
    }

    public static float d(PaddingValues padding, LayoutDirection layoutDirection) {
        return PaddingKt.calculateStartPadding(padding, layoutDirection);
    }

    public static float c(PaddingValues padding, LayoutDirection layoutDirection) {
        return PaddingKt.calculateEndPadding(padding, layoutDirection);
    }
}
