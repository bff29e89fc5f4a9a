package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

/**
 * Hands a composable lambda without a receiver, invoked by Compose with the runtime's Composer, on to the app's
 * content lambda, which takes this tree's ComposerState: a ScreenContent or a Function2. (Kotlin checks a lambda's
 * arity by its first Function interface, so the receiver form is its own class, ComposableReceiverBlock.)
 */
public final class ComposableBlock implements Function2<Object, Object, Object> {
    private final Object block;

    public ComposableBlock(Object block) {
        this.block = block;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        if (block instanceof ScreenContent) {
            ((ScreenContent) block).Content(null, (Composer) composer, (Integer) changed);
            return kotlin.Unit.INSTANCE;
        }
        return ((Function2<Object, Object, ?>) block).invoke(new ComposerState((Composer) composer), changed);
    }
}
