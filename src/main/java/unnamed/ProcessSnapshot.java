package unnamed;

// The engine process as TaskRunner kinds 16 and 18 use it: the process and ensureWatching (see the README).
public final class ProcessSnapshot {
    public Process process;

    public final void ensureWatching() {
    }
}
