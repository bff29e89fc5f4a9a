package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.JobKt;

/** A callback of the update worker that captures its coroutine context: the download's sink (kind 3), whose invoke() stops the download once the work is cancelled. */
public final class ContextLambda extends ProgressSink {
    private final CoroutineContext context;

    public ContextLambda(int kind, CoroutineContext context) {
        super(kind, context);
        this.context = context;
    }

    @Override
    public Object invoke() {
        JobKt.ensureActive(context);
        return Unit.INSTANCE;
    }
}
