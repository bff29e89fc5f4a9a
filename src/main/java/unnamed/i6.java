package unnamed;

/**
 * Library copy of Compose's AndroidComposeView: its focus owner.
 */
public final class i6 {
    public Object getFocusOwner() {
        return null;
    }
}
