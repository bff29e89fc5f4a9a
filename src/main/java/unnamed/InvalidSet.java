package unnamed;

/** Compose's SnapshotIdSet as ActionHandler kind 3 (a library copy) names it. */
public class InvalidSet {
}
