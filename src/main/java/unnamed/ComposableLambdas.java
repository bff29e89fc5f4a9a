package unnamed;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function3;

/**
 * Facade of Compose's rememberComposableLambda, handing the app's content lambda on through ComposableBlock (or
 * ComposableReceiverBlock for a slot with a receiver).
 */
public final class ComposableLambdas {
    public static Object rememberComposableLambda(int key, Object block, ComposerState composer) {
        boolean receiver = block instanceof Function3 || block instanceof ScreenContent && ((ScreenContent) block).getTakesReceiver();
        return ComposableLambdaKt.rememberComposableLambda(key, true,
                receiver ? new ComposableReceiverBlock(block) : new ComposableBlock(block), composer.composer, 0);
    }
}
