package unnamed;

import kotlin.coroutines.Continuation;

/** kotlinx.coroutines' flow builder as SuspendBlock kind 4 (a library copy) uses it. */
public class BlockFlow {
    public BlockFlow(int kind, FlowBlock block) {
    }

    public Object collect(CollectorLambda collector, Continuation<?> continuation) {
        return null;
    }
}
