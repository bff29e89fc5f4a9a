/*
 * Iterates a HashMapStore by slot index. Depending on kind it returns a MapEntryRef (0), the key
 * (1) or the value (any other kind). The constructor records the map's modCount and calls advance
 * before the first next. Each next call runs checkModCount, returns the slot at index, records it
 * as lastIndex, moves index past it and calls advance again.
 */
package unnamed;

import java.util.Iterator;

public final class SnapshotIterator extends MapIteratorBase implements Iterator, MappedMarker {
    public final int kind;

    public SnapshotIterator(HashMapStore map, int kind) {
        super(0);
        this.kind = kind;
        this.map = map;
        // -1 until the first successful next sets it to a real slot index.
        this.lastIndex = -1;
        // checkModCount runs at the start of every next, before the index is read.
        this.expectedModCount = map.modCount;
        advance();
    }

    @Override
    public final Object next() {
        Object element = null;
        switch (this.kind) {
            case 0: {
                checkModCount();
                int current = this.index;
                HashMapStore store = (HashMapStore) this.map;
                // Once index reaches store.length, Logger.throwNoSuchElement is called instead and
                // element stays null.
                if (current < store.length) {
                    this.index = current + 1;
                    this.lastIndex = current;
                    element = new MapEntryRef(store, current);
                    advance();
                    break;
                }
                Logger.throwNoSuchElement();
                break;
            }
            case 1: {
                checkModCount();
                int current = this.index;
                HashMapStore store = (HashMapStore) this.map;
                if (current < store.length) {
                    this.index = current + 1;
                    this.lastIndex = current;
                    element = store.keys[current];
                    advance();
                    break;
                }
                Logger.throwNoSuchElement();
                break;
            }
            default: {
                checkModCount();
                int current = this.index;
                HashMapStore store = (HashMapStore) this.map;
                if (current < store.length) {
                    this.index = current + 1;
                    this.lastIndex = current;
                    Object[] values = store.values;
                    element = values[this.lastIndex];
                    advance();
                    break;
                }
                Logger.throwNoSuchElement();
                break;
            }
        }
        return element;
    }
}
