package unnamed;

import java.util.Iterator;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class RegexMatchIterator implements Iterator, KMappedMarker {

    public final DelimitedRangesSequence sequence;
    public int nextSearchIndex;
    /**
     * -1 means the next range is not computed yet, 0 means iteration is finished, and 1 means
     * nextRange is ready.
     */
    public int state;
    public int currentStartIndex;
    public IntRange nextRange;

    public RegexMatchIterator(DelimitedRangesSequence sequence) {
        this.sequence = sequence;
        state = -1;
        currentStartIndex = nextSearchIndex = RangesKt.coerceIn(0, 0, (((CharSequence)sequence.input).length()));
    }

    public final void calcNext() {
        CharSequence input = (CharSequence) sequence.input;
        // A negative nextSearchIndex means the final range has already been produced.
        if (this.nextSearchIndex < 0) {
            this.state = 0;
            this.nextRange = null;
            return;
        }
        // Past the end, the tail from currentStartIndex becomes the last range, and -1 stops
        // further searches; for "a,b" split at ',' the last range is 2..2.
        if (this.nextSearchIndex > input.length()) {
            this.nextRange = new IntRange(this.currentStartIndex, input.length() - 1);
            this.nextSearchIndex = -1;
        } else {
            KeyValue match = (KeyValue) ((Function2<Object, Object, Object>) sequence.getNextMatch).invoke(input, this.nextSearchIndex);
            if (match == null) {
                this.nextRange = new IntRange(this.currentStartIndex, input.length() - 1);
                this.nextSearchIndex = -1;
            } else {
                int index = ((Number) match.first).intValue();
                int length = ((Number) match.second).intValue();
                // The range runs from the previous match end up to this match's start.
                this.nextRange = RangesKt.until(this.currentStartIndex, index);
                this.currentStartIndex = index + length;
                // An empty match moves the search one character further
                this.nextSearchIndex = this.currentStartIndex + (length == 0 ? 1 : 0);
            }
        }

        this.state = 1;
    }

    /**
     * Returns {@code true} if the iteration has more elements.
     */
    @Override
    public final boolean hasNext() {
        if (this.state == -1) {
            this.calcNext();
        }

        return this.state == 1;
    }

    /**
     * Returns the next element in the iteration.
     */
    @Override
    public final Object next() {
        if (this.state == -1) {
            this.calcNext();
        }
        if (this.state != 0) {
            IntRange range = this.nextRange;
            this.nextRange = null;
            // Resetting state to -1 makes the next call compute a new range.
            this.state = -1;
            return range;
        } else {
            Logger.throwNoSuchElement();
            return null;
        }
    }

    /**
     * Always throws, as this iterator is read-only.
     *
     * @throws UnsupportedOperationException always
     */
    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

}
