package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

/**
 * Hands a composable lambda with a receiver (RowScope, PaddingValues), invoked by Compose with the runtime's
 * Composer, on to the app's content lambda: a ScreenContent or a Function3 taking this tree's ComposerState.
 */
public final class ComposableReceiverBlock implements Function3<Object, Object, Object, Object> {
    private final Object block;

    public ComposableReceiverBlock(Object block) {
        this.block = block;
    }

    @Override
    public Object invoke(Object receiver, Object composer, Object changed) {
        if (block instanceof ScreenContent) {
            // Only the force bit and the receiver's slot go on: the next slot holds the lambda's own "same" mark, which
            // Content would read as its instance unchanged and skip the values it carries (a button's new text).
            ((ScreenContent) block).Content(receiver, (Composer) composer, (Integer) changed & 0b1111);
            return kotlin.Unit.INSTANCE;
        }
        return ((Function3<Object, Object, Object, ?>) block).invoke(receiver, new ComposerState((Composer) composer), changed);
    }
}
