package unnamed;

/**
 * Library copy of Compose's LocalTextSelectionColors (INSTANCE) as the text field uses it: provides; no behaviour.
 */
public final class LocalTextSelectionColors {
    public static final LocalTextSelectionColors INSTANCE = new LocalTextSelectionColors();

    public Object provides(Object value) {
        return null;
    }
}
