package unnamed;

import kotlin.coroutines.CoroutineContext;

// Shape only: the rest of this class comes with its own job.
/** A callback of the update worker that captures its coroutine context. */
public final class ContextLambda {
    public ContextLambda(int kind, CoroutineContext context) {
    }
}
