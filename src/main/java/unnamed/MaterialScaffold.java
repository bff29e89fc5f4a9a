package unnamed;

import androidx.compose.foundation.layout.WindowInsets;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Facade of material3's Scaffold: the snackbar host slot, container colour, insets and content.
 */
public final class MaterialScaffold {
    public static void scaffold(Object modifier, Object topBar, Object bottomBar, Object snackbarHost, Object floatingActionButton, int floatingActionButtonPosition, long containerColor, long contentColor, WindowInsets insets, Object content, ComposerState composer, int changed) {
        // The screen's text takes the app's content colour unless the call names one (0: the default).
        ComposeFacadesKt.ScaffoldFacade((Function2) snackbarHost, containerColor, contentColor == 0L ? Palette.content : contentColor, insets, (Function3) content, composer.composer, 0);
    }
}
