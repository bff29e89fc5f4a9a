package unnamed;

import java.util.Iterator;

import kotlin.ranges.IntRange;

/** Kotlin's IntRange as the code iterates it: hands on to the real IntRange, iterated through IntRangeIterator. */
public final class IntRangeSpan implements Iterable<Integer> {
    private final IntRange range;

    public IntRangeSpan(IntRange range) {
        this.range = range;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new IntRangeIterator(range.iterator());
    }
}
