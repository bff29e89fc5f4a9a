package unnamed;

import androidx.compose.runtime.EffectsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * Facades of Compose's LaunchedEffect(key, block), LaunchedEffect(key1, key2, block) and rememberCoroutineScope; the
 * LaunchedEffect block is the app's suspend block (a Function2 taking the coroutine scope and the continuation).
 */
public final class Effects {
    private Effects() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void launchWithKey(ComposerState state, Function2 block, Object key) {
        EffectsKt.LaunchedEffect(key, block, state.composer, 0);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void launchWithKeys(Object key1, Object key2, Function2 block, ComposerState state) {
        EffectsKt.LaunchedEffect(key1, key2, block, state.composer, 0);
    }

    /** The object rememberCoroutineScope remembers: a scope of the composition's apply context. */
    public static UiScope rememberScope(ComposerState state) {
        return new UiScope(EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, state.composer));
    }
}
