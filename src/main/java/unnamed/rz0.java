package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import java.util.Locale;
import kotlin.jvm.functions.Function3;

/**
 * Facade of Compose's rememberComposableLambda (z), handing the app's content lambda on through ComposableBlock (or
 * ComposableReceiverBlock for a slot with a receiver), and
 * the app's latency text (formatLatency). e is a library copy (collectIsFocusedAsState) with no behaviour.
 */
public final class rz0 {
    public static Object z(int key, Object block, ComposerState composer) {
        boolean receiver = block instanceof Function3 || block instanceof ScreenContent && ((ScreenContent) block).getTakesReceiver();
        return ComposableLambdaKt.rememberComposableLambda(key, true,
                receiver ? new ComposableReceiverBlock(block) : new ComposableBlock(block), composer.composer, 0);
    }

    public static MutableState<Object> e(Object interactionSource, ComposerState composer, int changed) {
        return null;
    }

    // Whole milliseconds, e.g. 12.6 gives "13".
    public static String formatLatency(double millis) {
        return String.format(Locale.ROOT, "%.0f", millis);
    }
}
