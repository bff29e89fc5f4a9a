package unnamed;

/** Compose's ControlledComposition as SuspendBlock kind 7 (a library copy) uses it. */
public interface TrackedComposition {
    void invalidateAll();
}
