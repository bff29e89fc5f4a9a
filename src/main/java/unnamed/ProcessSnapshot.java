package unnamed;

// Shape only: the rest of this class comes with its own job.
public final class ProcessSnapshot {
    public Process process;

    public final void ensureWatching() {
    }
}
