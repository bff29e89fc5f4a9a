package unnamed;

/**
 * Library copy of Compose's FocusStateImpl.
 */
public enum pd0 {
    Active,
    ActiveParent,
    Captured,
    Inactive
}
