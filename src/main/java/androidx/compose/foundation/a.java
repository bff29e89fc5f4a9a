package androidx.compose.foundation;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import unnamed.ComposeFacadesKt;

/**
 * Facade (obfuscated name) of Compose's Modifier.background(color, shape).
 */
public final class a {
    public static Modifier a(Modifier modifier, long color, Shape shape) {
        return ComposeFacadesKt.backgroundOf(modifier, color, shape);
    }
}
