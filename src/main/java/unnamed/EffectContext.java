package unnamed;

import kotlin.coroutines.CoroutineContext;

/** Compose's Composer.applyCoroutineContext, the context LaunchedEffect runs its block in. */
public final class EffectContext {
    public final CoroutineContext context;

    public EffectContext(CoroutineContext context) {
        this.context = context;
    }
}
