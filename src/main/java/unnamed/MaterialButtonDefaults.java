/*
 * Builds ButtonColors by handing the four colours and the caller's composer to ButtonColorsFacade.
 */
package unnamed;

import androidx.compose.material3.ButtonColors;

/**
 * Facade of material3's ButtonDefaults.buttonColors (0 = the default colour).
 */
public final class MaterialButtonDefaults {
    public static ButtonColors buttonColors(long container, long content, long disabledContainer, long disabledContent, ComposerState composer, int defaults) {
        // The defaults mask is not passed on; the facade always receives 0 in its place.
        return ComposeFacadesKt.ButtonColorsFacade(container, content, disabledContainer, disabledContent, composer.composer, 0);
    }
}
