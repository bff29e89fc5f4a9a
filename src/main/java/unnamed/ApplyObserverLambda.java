package unnamed;

/** Compose's snapshot apply observer lambda as SuspendBlock kind 7 (a library copy) builds it. */
public class ApplyObserverLambda {
    public ApplyObserverLambda(int kind, Recomposer recomposer) {
    }
}
