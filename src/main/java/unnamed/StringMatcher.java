package unnamed;

/**
 * Library copy of Compose's SnapshotMutationPolicy: only the member DebugTag implements.
 */
public interface StringMatcher {
    boolean isEqual(Object oldValue, Object newValue);
}
