package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.ListKt;
import androidx.compose.ui.graphics.vector.ImageVector;

/**
 * Facade of Compose's BorderStroke (b) and the "select server" icon (B, Icons.Filled.List). c is a library copy
 * (CompositionLocalProvider in the text field) with no behaviour.
 */
public final class uk {
    public static BorderStroke b(float width, long color) {
        return ComposeFacadesKt.borderStrokeOf(width, color);
    }

    public static ImageVector B() {
        return ListKt.getList(Icons.Filled.INSTANCE);
    }

    public static void c(Object value, Object content, ComposerState composer, int changed) {}
}
