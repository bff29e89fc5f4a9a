package unnamed;

/**
 * Library copy of Compose's IntRect: left, top, right, bottom.
 */
public final class do0 {
    public int a;
    public int b;
    public int c;
    public int d;
}
