package unnamed;

/**
 * Library copy of Compose's MutableVector: add (b), size (g), removeAt (k).
 */
public final class g51 {
    public int g;

    public g51(Object[] content) {}

    public void b(Object value) {}

    public Object k(int index) {
        return null;
    }
}
