/*
 * CancellationException that records the flow collector it was raised for and always carries the
 * same message.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.flow.FlowCollector;

public final class FlowAbortException extends CancellationException {
    public final transient Object owner;

    public FlowAbortException(FlowCollector owner) {
        super("Flow was aborted, no more elements needed");
        this.owner = owner;
    }

    @Override
    public final Throwable fillInStackTrace() {
        // Leaves the stack trace empty instead of capturing one, which keeps throwing this
        // exception cheap.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
