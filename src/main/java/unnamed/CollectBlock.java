package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

/** The collect block of transformLatest as SuspendBlock kind 8 (a library copy) builds it. */
public class CollectBlock {
    public CollectBlock(CoroutineScope scope, TriFunction transform, Callback collector, ResultHolder holder, Continuation<?> completion) {
    }
}
