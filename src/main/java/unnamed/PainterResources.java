/*
 * Loads a drawable resource as a Compose Painter by handing the wrapped composer to
 * painterResource with changed flags 0.
 */
package unnamed;

import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;

/**
 * Facade of Compose's painterResource.
 */
public final class PainterResources {
    public static Painter painterResource(int resId, ComposerState composer) {
        return PainterResources_androidKt.painterResource(resId, composer.composer, 0);
    }
}
