package unnamed;

// Shape only: the rest of this class comes with its own job.
public final class EngineResult {
    public Object socket;
}
