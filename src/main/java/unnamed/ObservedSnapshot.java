package unnamed;

/** Compose's MutableSnapshot as ActionHandler kind 3 (a library copy) builds it. */
public class ObservedSnapshot {
    public ObservedSnapshot(long id, InvalidSet invalid, CoroutineFunction1 readObserver, CoroutineFunction1 writeObserver) {
    }
}
