package unnamed;

// Library part (kotlinx.coroutines CancellableContinuationImpl; kind 21): only what TaskRunner touches.
public class WaiterImpl implements Waiter {

    public void resume(Object value) {
    }
}
