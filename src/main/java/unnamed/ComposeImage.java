package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;

/**
 * Facade of Compose's Image(Painter) (q). g is a library copy (a shape token of the text field) with no behaviour.
 */
public final class e10 {
    public static final Object g = null;

    public static void q(Painter painter, String contentDescription, Modifier modifier, Object alignment, Object contentScale, float alpha, ComposerState composer, int changed, int defaults) {
        ComposeFacadesKt.ImageFacade(painter, contentDescription, modifier == null ? Modifier.Companion : modifier, composer.composer, 0);
    }
}
