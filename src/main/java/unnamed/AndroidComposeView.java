package unnamed;

/**
 * Library copy of Compose's AndroidComposeView: its focus owner.
 */
public final class AndroidComposeView {
    public Object getFocusOwner() {
        return null;
    }
}
