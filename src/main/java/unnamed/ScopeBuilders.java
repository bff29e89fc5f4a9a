package unnamed;

import kotlin.coroutines.Continuation;

/** kotlinx.coroutines' coroutineScope as SuspendBlock kind 7 (a library copy) calls it. */
public final class ScopeBuilders {
    private ScopeBuilders() {
    }

    public static Object coroutineScope(ScopedLambda block, Continuation<?> continuation) {
        return null;
    }
}
