/*
 * Hooks a screen callback to the system back press while enabled, through activity-compose's
 * BackHandler.
 */
package unnamed;

import androidx.activity.compose.BackHandlerKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Facade of activity-compose's BackHandler, for the screen's Function0 callbacks.
 */
public final class ScreenBackHandler {
    public static void BackHandler(boolean enabled, Function0<?> onBack, ComposerState composer, int changed) {
        BackHandlerKt.BackHandler(enabled, () -> {
            onBack.invoke();
            // The result of onBack is dropped, because BackHandler's lambda must return Unit.
            return Unit.INSTANCE;
        }, composer.composer, 0, 0);
    }
}
