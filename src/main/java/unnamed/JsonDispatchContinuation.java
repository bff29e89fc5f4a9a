package unnamed;

/**
 * The commerce client's JSON call into the session manager.
 */
// Shape only: the rest of this class comes with its own job.
public final class JsonDispatchContinuation {
    public JsonDispatchContinuation(Object delegate, Object extra, int mode) {}
}
