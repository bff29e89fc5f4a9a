package unnamed;

import kotlin.coroutines.Continuation;

// Shape only: the rest of this class comes with its own job.
/** The merged scope lambdas: 13 is the main screen's top-up prompt loop, 17 the recomposer loop body (a library copy). */
public final class ScopedLambda {
    public ScopedLambda(UiController commerce, ScreenState syncMark, SnapshotValueState topUpPromptVisible, Continuation<?> completion, int kind) {
    }

    public ScopedLambda(RecomposeLoop loop, FrameClock clock, Continuation<?> completion, int kind) {
    }
}
