package unnamed;

/**
 * Library copy of material3's shape-token lookup (a).
 */
public final class tu1 {
    public static ou1 a(Object token, ComposerState composer) {
        return null;
    }
}
