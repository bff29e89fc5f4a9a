/*
 * Forwards to activity-compose's BackHandler, passing the composer held by ComposerState and the
 * caller's change flags along with enabled and onBack.
 */
package unnamed;

import androidx.activity.compose.BackHandlerKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Facade of activity-compose's BackHandler(enabled, onBack). */
public final class BackHandling {
    private BackHandling() {
    }

    public static void register(boolean enabled, Function0<Unit> onBack, ComposerState state, int changed) {
        BackHandlerKt.BackHandler(enabled, onBack, state.composer, changed, 0);
    }
}
