package unnamed;

/**
 * Library copy of Compose's TextRange: only the constructor called.
 */
public final class TextRange {
    public TextRange(long value) {}
}
