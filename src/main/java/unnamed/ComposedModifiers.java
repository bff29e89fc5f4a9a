/*
 * Resolves any composed elements in a modifier chain against the wrapped runtime Composer and
 * returns the materialized modifier that ComposedModifierKt produces.
 */
package unnamed;

import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

/**
 * Facade of Compose's materializeModifier.
 */
public final class ComposedModifiers {
    public static Modifier materializeModifier(ComposerState composer, Modifier modifier) {
        return ComposedModifierKt.materializeModifier(composer.composer, modifier);
    }
}
