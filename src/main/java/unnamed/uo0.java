package unnamed;

import androidx.activity.compose.BackHandlerKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Facade of activity-compose's BackHandler.
 */
public final class uo0 {
    public static void a(boolean enabled, Function0<?> onBack, ComposerState composer, int changed) {
        BackHandlerKt.BackHandler(enabled, () -> {
            onBack.invoke();
            return Unit.INSTANCE;
        }, composer.composer, 0, 0);
    }
}
