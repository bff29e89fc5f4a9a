package unnamed;

/**
 * Library copy of Compose's FocusStateImpl.
 */
public enum FocusStateImpl {
    Active,
    ActiveParent,
    Captured,
    Inactive
}
