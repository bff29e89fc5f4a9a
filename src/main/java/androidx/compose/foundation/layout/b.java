package androidx.compose.foundation.layout;

import androidx.compose.ui.Modifier;
import unnamed.ComposeFacadesKt;
import unnamed.ComposeModifier;

/**
 * Facade (obfuscated name) of Compose's SizeKt: a fillMaxWidth, b fillMaxHeight, c fillMaxSize; b(m) fillMaxWidth,
 * c(m, h) height, d heightIn, g size, l wrapContentHeight.
 */
public final class b {
    public static final Modifier a = ComposeFacadesKt.fillMaxWidthOf(Modifier.Companion);
    public static final Modifier b = ComposeFacadesKt.fillMaxHeightOf(Modifier.Companion);
    public static final Modifier c = ComposeFacadesKt.fillMaxSizeOf(Modifier.Companion);

    public static Modifier b(Modifier modifier) {
        return ComposeFacadesKt.fillMaxWidthOf(modifier);
    }

    public static Modifier c(Modifier modifier, float height) {
        return ComposeFacadesKt.heightOf(modifier, height);
    }

    public static Modifier d(Modifier modifier, float min, float max) {
        return ComposeFacadesKt.heightInOf(modifier, min, max);
    }

    public static Modifier g(Modifier modifier, float size) {
        return ComposeFacadesKt.sizeOf(modifier, size);
    }

    public static Modifier l(Modifier modifier) {
        return ComposeFacadesKt.wrapContentHeightOf(modifier);
    }

    // Library copy of Compose's Modifier.size(dp): only the signature DebugTag calls.
    public static ComposeModifier g(ComposeModifier modifier, float size) {
        return null;
    }
}
