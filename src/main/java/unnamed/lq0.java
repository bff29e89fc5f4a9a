package unnamed;

/**
 * Library copy of Compose's node helpers: addLayoutNodeChildren (j), pop (n), requireLayoutNode (d0), requireOwner (e0).
 */
public final class lq0 {
    public static void j(g51 stack, z21 node) {}

    public static z21 n(g51 stack) {
        return null;
    }

    public static LayoutNodeRef d0(qd0 node) {
        return null;
    }

    public static Object e0(qd0 node) {
        return null;
    }
}
