/*
 * Draws a Painter through ImageFacade with the wrapped runtime Composer. Only the painter,
 * description and modifier are passed on, and a null modifier becomes the empty
 * Modifier.Companion.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;

/**
 * Facade of Compose's Image(Painter).
 */
public final class ComposeImage {
    public static void image(Painter painter, String contentDescription, Modifier modifier, Object alignment, Object contentScale, float alpha, ComposerState composer, int changed, int defaults) {
        ComposeFacadesKt.ImageFacade(painter, contentDescription, modifier == null ? Modifier.Companion : modifier, composer.composer, 0);
    }
}
