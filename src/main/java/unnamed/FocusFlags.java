package unnamed;

/**
 * Library copy of Compose's FocusProperties as the focus search reads it: canFocus.
 */
public final class FocusFlags {
    public boolean canFocus;
}
