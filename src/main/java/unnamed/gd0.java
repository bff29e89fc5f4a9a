package unnamed;

/**
 * Library copy of Compose's FocusOwnerImpl: its active focus target (h).
 */
public final class gd0 {
    public qd0 h;
}
