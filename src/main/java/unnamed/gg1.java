package unnamed;

/**
 * Library copy of Compose's PointerInputChange: id (a), uptime (b), position (c), type (i); a() consumes.
 */
public final class gg1 {
    public long a;
    public long b;
    public long c;
    public int i;

    public void a() {}
}
