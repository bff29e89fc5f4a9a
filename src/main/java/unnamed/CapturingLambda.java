package unnamed;

// Shape only: the rest of this class comes with its own job.
/** A callback of the update worker that captures one value. */
public final class CapturingLambda {
    public CapturingLambda(int kind, Object captured) {
    }
}
