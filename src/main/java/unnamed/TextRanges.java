package unnamed;

/** Compose's TextRange accessors as SuspendBlock kind 5 (a library copy) calls them. */
public final class TextRanges {
    private TextRanges() {
    }

    public static int end(long range) {
        return 0;
    }
}
