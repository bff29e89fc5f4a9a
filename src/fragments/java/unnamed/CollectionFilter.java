/*
 * Callback whose mode, fixed at construction, picks what invoke does with an item and the held
 * collection: 0 tests membership, 1 tests absence.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public final class CollectionFilter implements Callback {

    public final int mode;

    public final Collection collection;

    public CollectionFilter(int mode, Collection collection) {
        this.mode = mode;
        this.collection = collection;

    }

    @Override
    public final Object invoke(Object item) {
        switch (mode) {
            case 0 -> {
                return collection.contains(item);
            }
            case 1 -> {
                return !collection.contains(item);
            }
            default -> {
                // Any mode other than 0 or 1 casts item to List, keeps only its elements also
                // found in collection, and returns whether the list changed.
                return ((List)item).retainAll(collection);
            }
        }
    }

}
