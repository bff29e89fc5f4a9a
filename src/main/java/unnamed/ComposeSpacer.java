/*
 * Emits a spacer through SpacerFacade with the wrapped runtime Composer, passing the modifier
 * exactly as given, null included.
 */
package unnamed;

import androidx.compose.ui.Modifier;

/**
 * Facade of Compose's Spacer.
 */
public final class ComposeSpacer {
    public static void spacer(ComposerState composer, Modifier modifier) {
        ComposeFacadesKt.SpacerFacade(modifier, composer.composer, 0);
    }
}
