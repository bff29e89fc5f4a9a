package unnamed;

import kotlin.collections.IntIterator;

/** Kotlin's IntProgressionIterator with its hasNext state readable as a field: hands on to the real range iterator. */
public final class IntRangeIterator extends IntIterator {
    private final IntIterator source;
    public boolean hasMore;

    public IntRangeIterator(IntIterator source) {
        this.source = source;
        this.hasMore = source.hasNext();
    }

    @Override
    public boolean hasNext() {
        return hasMore;
    }

    @Override
    public int nextInt() {
        int value = source.nextInt();
        hasMore = source.hasNext();
        return value;
    }
}
