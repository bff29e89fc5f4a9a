package unnamed;

/**
 * Library copy of foundation's text layout holder as the mouse observer reads it.
 */
public final class TextLayoutRef {
    public Object getLayoutResult() {
        return null;
    }
}
