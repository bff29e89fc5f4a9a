package unnamed;

/**
 * Library copy (Compose's node-visit check failure): throws IllegalStateException.
 */
public final class ym0 {
    public static void b(String message) {
        throw new IllegalStateException(message);
    }
}
