package unnamed;

/**
 * Library copy of Compose's LocalTextSelectionColors (a): provides (a).
 */
public final class y52 {
    public static final y52 a = new y52();

    public Object a(Object value) {
        return null;
    }
}
