package unnamed;

// Library part (kotlinx.coroutines CancellableContinuation; kind 21): only what TaskRunner touches.
public interface Waiter {
}
