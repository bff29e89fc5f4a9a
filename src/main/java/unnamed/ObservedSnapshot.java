package unnamed;

/** Compose's MutableSnapshot as ActionHandler kind 3 (a library copy) builds it. */
public class ObservedSnapshot {
    public ObservedSnapshot(long id, InvalidSet invalid, Callback readObserver, Callback writeObserver) {
    }
}
