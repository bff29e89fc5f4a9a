package unnamed;

/**
 * Library copy of Compose's KeyboardActions: the default (b).
 */
public final class sq0 {
    public static final sq0 b = null;
}
