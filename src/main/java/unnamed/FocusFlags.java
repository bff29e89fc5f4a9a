package unnamed;

/**
 * Library copy of Compose's FocusProperties as the focus search reads it: canFocus (a).
 */
public final class FocusFlags {
    public boolean a;
}
