/*
 * Draws an icon by handing its vector, content description, modifier and tint to IconFacade.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

/**
 * Facade of material3's Icon(ImageVector).
 */
public final class MaterialIcon {
    public static void icon(ImageVector icon, String contentDescription, Modifier modifier, long tint, ComposerState composer, int changed, int defaults) {
        // A null modifier becomes Modifier.Companion, the empty modifier; changed and defaults are
        // not passed on, and 0 goes in their place.
        ComposeFacadesKt.IconFacade(icon, contentDescription, modifier == null ? Modifier.Companion : modifier, tint, composer.composer, 0);
    }
}
