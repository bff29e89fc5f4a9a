package unnamed;

/**
 * Library copy of Compose's TextRange: only the constructor called.
 */
public final class w52 {
    public w52(long value) {}
}
