package unnamed;

import androidx.activity.compose.BackHandlerKt;
import kotlin.Unit;

/**
 * Facade of activity-compose's BackHandler, for the screen's lg0 callbacks.
 */
public final class ScreenBackHandler {
    public static void BackHandler(boolean enabled, lg0 onBack, ComposerState composer, int changed) {
        BackHandlerKt.BackHandler(enabled, () -> {
            onBack.a();
            return Unit.INSTANCE;
        }, composer.composer, 0, 0);
    }
}
