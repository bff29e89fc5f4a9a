package unnamed;

import kotlin.coroutines.Continuation;

/** Compose's snapshotFlow block as SuspendBlock kind 4 (a library copy) builds it. */
public class FlowBlock {
    public FlowBlock(StateLambda reader, Continuation<?> completion) {
    }
}
