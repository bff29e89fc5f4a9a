package unnamed;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.CoroutineScope;

/** Facades of LifecycleOwner.lifecycleScope and Compose's rememberComposableLambda(key, tracked = true, block);
 * a ScreenContent block is drawn through ComposableBlock. */
public final class Scopes {
    private Scopes() {
    }

    public static CoroutineScope lifecycleScope(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    public static ComposableBody composable(int key, Object block, ComposerState state) {
        Object body = block instanceof ScreenContent ? new ComposableBlock(block) : block;
        return new ComposableBody(ComposableLambdaKt.rememberComposableLambda(key, true, body, state.composer, 0));
    }
}
