package unnamed;

/**
 * The commerce client's account listener: a function reference to a receiver's method
 * (arity, receiver, owner class, name, signature, flags).
 */
// Shape only: the rest of this class comes with its own job.
public final class StatusListener {
    public StatusListener(int arity, Object receiver, Class owner, String name, String signature, int flags, int extra, int kind) {}
}
