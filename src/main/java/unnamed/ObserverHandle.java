package unnamed;

/** Compose's ObserverHandle as SuspendBlock kind 7 (a library copy) builds it. */
public class ObserverHandle {
    public ObserverHandle(ApplyObserverLambda observer) {
    }

    public void dispose() {
    }
}
