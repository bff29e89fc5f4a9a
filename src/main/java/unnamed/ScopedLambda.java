package unnamed;

import kotlin.coroutines.Continuation;

/** The merged scope lambdas: 17 the recomposer loop body (a library copy); the main screen's 13 is TopUpPromptLoop. */
public final class ScopedLambda {
    public ScopedLambda(RecomposeLoop loop, FrameClock clock, Continuation<?> completion, int kind) {
    }
}
