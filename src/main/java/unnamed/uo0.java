package unnamed;

import androidx.activity.compose.BackHandlerKt;
import kotlin.Unit;

/**
 * Facade of activity-compose's BackHandler.
 */
public final class uo0 {
    public static void a(boolean enabled, lg0 onBack, ComposerState composer, int changed) {
        BackHandlerKt.BackHandler(enabled, () -> {
            onBack.a();
            return Unit.INSTANCE;
        }, composer.composer, 0, 0);
    }
}
