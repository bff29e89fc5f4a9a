/*
 * Lets Java code turn an iterator into a wrapped Kotlin sequence and collect any sequence into a
 * set.
 */
package unnamed;

import java.util.Iterator;
import java.util.Set;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/** Kotlin's Iterator.asSequence and Sequence.toSet: hands on to SequencesKt. */
public class SequenceUtils {
    protected SequenceUtils() {
    }

    public static <T> IteratorSequence<T> asSequence(Iterator<? extends T> iterator) {
        // Kotlin's iterator-backed sequence can be walked only once; a second walk throws
        // IllegalStateException.
        return new IteratorSequence<>(SequencesKt.asSequence(iterator));
    }

    public static <T> Set<T> toSet(Sequence<? extends T> sequence) {
        return SequencesKt.toSet(sequence);
    }
}
