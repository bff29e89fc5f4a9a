package unnamed;

/**
 * Library copy of Compose's PointerInputChange: id, uptime, position (packed), type; consume().
 */
public final class PointerInputChange {
    public long id;
    public long uptimeMillis;
    public long position;
    public int type;

    public void consume() {}
}
