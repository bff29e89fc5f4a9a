package unnamed;

import kotlin.coroutines.Continuation;

/** Compose's stylus handwriting collector lambda as SuspendBlock kind 0 (a library copy) builds it. */
public class SessionLambda {
    public SessionLambda(TextInputSessionHolder holder, InputMethodManagerHandle manager, Continuation<?> completion, int kind) {
    }
}
