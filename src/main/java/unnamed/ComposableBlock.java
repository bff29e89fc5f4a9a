package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Hands a composable lambda invoked by Compose (with the runtime's Composer) on to the app's content lambda, which
 * takes this tree's ComposerState: a ScreenContent, or a bh0 (with a receiver) or ah0 (without).
 */
public final class ComposableBlock implements Function2<Object, Object, Object>, Function3<Object, Object, Object, Object> {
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
        return ((ah0) block).f(new ComposerState((Composer) composer), changed);
    }

    @Override
    public Object invoke(Object receiver, Object composer, Object changed) {
        if (block instanceof ScreenContent) {
            ((ScreenContent) block).Content(receiver, (Composer) composer, (Integer) changed);
            return kotlin.Unit.INSTANCE;
        }
        return ((bh0) block).e(receiver, new ComposerState((Composer) composer), changed);
    }
}
