package unnamed;

import java.util.concurrent.CancellationException;

public final class FlowAbortException extends CancellationException {
    public final transient Object cause;

    public FlowAbortException(fc0 fc) {
        super("Flow was aborted, no more elements needed");
        this.cause = fc;
    }

    /**
     * The stack trace is left empty, so each abort is thrown cheaply without capturing frames.
     */
    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
