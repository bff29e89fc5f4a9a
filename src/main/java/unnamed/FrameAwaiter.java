package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;

// Library part (Compose runtime Recomposer: stateLock, _state, closeCause, deriveStateLocked; kind 21): only what TaskRunner touches.
public class FrameAwaiter {
    public Object lock;
    public MutableStateFlow state;
    public Throwable failure;

    public Waiter takeContinuation() {
        return null;
    }
}
