package unnamed;

/**
 * Library copy: a merged singleton told apart by kind; only the constructor DebugTag calls.
 */
public final class ValueProvider {
    public final int kind;

    public ValueProvider(int kind) {
        this.kind = kind;
    }
}
