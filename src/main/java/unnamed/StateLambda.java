package unnamed;

/** Compose's snapshotFlow reader lambda as SuspendBlock kind 4 (a library copy) builds it. */
public class StateLambda {
    public StateLambda(SnapshotValueState state, int kind) {
    }
}
