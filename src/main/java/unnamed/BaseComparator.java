package unnamed;

import java.util.Comparator;

/** The first ordering of route entries that ScoreComparator refines. */
public interface BaseComparator extends Comparator {
}
