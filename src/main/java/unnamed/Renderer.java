package unnamed;

// Library part (Compose ui SnapshotStateObserver; kind 28): only what TaskRunner touches.
public class Renderer {
    public Object lock;
    public boolean running;
    public NodeStack stack;

    public boolean hasPending() {
        return false;
    }
}
