package unnamed;

/** Another spelling of SequenceUtils (Kotlin's Iterator.asSequence); asSequence comes from there. */
public class Iterators extends SequenceUtils {
    protected Iterators() {
    }
}
