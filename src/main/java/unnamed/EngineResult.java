package unnamed;

/** The engine's socket once it answers. */
public final class EngineResult {
    public final java.io.Closeable socket;

    public EngineResult(java.io.Closeable socket) {
        this.socket = socket;
    }
}
