package unnamed;

// Library part (Compose ui SnapshotStateObserver.ObservedScopeMap; kind 28): only what TaskRunner touches.
public class Entry {
    public Bucket bucket;
    public Callback callback;
}
