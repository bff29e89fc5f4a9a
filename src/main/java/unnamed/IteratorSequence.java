package unnamed;

import java.util.Iterator;

import kotlin.sequences.Sequence;

/** Kotlin's ConstrainedOnceSequence (what Iterator.asSequence gives): hands on to the real sequence. */
public final class IteratorSequence<T> implements Sequence<T> {
    private final Sequence<T> sequence;

    public IteratorSequence(Sequence<T> sequence) {
        this.sequence = sequence;
    }

    @Override
    public Iterator<T> iterator() {
        return sequence.iterator();
    }
}
