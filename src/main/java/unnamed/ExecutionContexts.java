package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** Facade of kotlinx.coroutines' Dispatchers: BACKGROUND is the real Dispatchers.IO. */
public final class ExecutionContexts {
    public static final CoroutineDispatcher BACKGROUND = Dispatchers.getIO();

    private ExecutionContexts() {
    }
}
