/*
 * Continuation for a suspending call into SuspendCalls.await, keeping the read and write handles,
 * callback and result reference as fields across suspension. invokeSuspend stores the resumed
 * value, sets the sign bit of label, which marks a resumed call, and re-enters await with this
 * continuation.
 */
package unnamed;

public final class SuspendContinuation extends Continuation2 {
    public ReadHandle readHandle;
    public WriteHandle writeHandle;
    public OneArgFunction callback;
    public ResultRef resultRef;
    public Object result;
    public int label;

    public SuspendContinuation(Resumable completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SuspendCalls.await(null, null, 0L, null, this);
    }
}
