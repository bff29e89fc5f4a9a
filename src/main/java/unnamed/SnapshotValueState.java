package unnamed;

/** Compose's snapshot State as SuspendBlock names it; a ValueState. */
public interface SnapshotValueState extends ValueState {
}
