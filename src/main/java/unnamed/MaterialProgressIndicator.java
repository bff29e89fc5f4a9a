package unnamed;

import androidx.compose.ui.Modifier;

/**
 * Facade of material3's CircularProgressIndicator (modifier, colour, stroke width in dp).
 */
public final class MaterialProgressIndicator {
    public static void circularProgressIndicator(Modifier modifier, long color, float strokeWidth, long trackColor, int strokeCap, float gapSize, ComposerState composer, int changed, int defaults) {
        ComposeFacadesKt.ProgressFacade(modifier == null ? Modifier.Companion : modifier, color, strokeWidth, composer.composer, 0);
    }
}
