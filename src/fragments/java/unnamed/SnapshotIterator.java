package unnamed;

import java.util.Iterator;

/**
 * kind selects what next() yields: 0 gives entry references, 1 gives keys, and anything else gives
 * values.
 */
public final class SnapshotIterator extends MapIteratorBase implements Iterator, MappedMarker {
    public final int kind;

    public SnapshotIterator(HashMapStore map, int kind) {
        super(0);
        this.kind = kind;
        this.map = map;
        // -1 means no element has been returned yet.
        this.lastIndex = -1;
        // The mod count is captured here so checkModCount can detect changes made to the map after
        // this point.
        this.expectedModCount = map.modCount;
        advance();
    }

    @Override
    public final Object next() {
        int i = this.kind;
        Object obj = null;
        switch (i) {
            case 0: {
                // Every branch checks the mod count before reading index. lastIndex then records
                // the slot just returned.
                checkModCount();
                int i2 = this.index;
                HashMapStore store = (HashMapStore) this.map;
                if (i2 < store.length) {
                    this.index = i2 + 1;
                    this.lastIndex = i2;
                    obj = new MapEntryRef(store, i2);
                    advance();
                    break;
                }
                Logger.throwNoSuchElement();
                break;
            }
            case 1: {
                checkModCount();
                int i3 = this.index;
                HashMapStore store2 = (HashMapStore) this.map;
                if (i3 < store2.length) {
                    this.index = i3 + 1;
                    this.lastIndex = i3;
                    obj = store2.keys[i3];
                    advance();
                    break;
                }
                Logger.throwNoSuchElement();
                break;
            }
            default: {
                checkModCount();
                int i4 = this.index;
                HashMapStore store3 = (HashMapStore) this.map;
                if (i4 < store3.length) {
                    this.index = i4 + 1;
                    this.lastIndex = i4;
                    Object[] values = store3.values;
                    obj = values[this.lastIndex];
                    advance();
                    break;
                }
                Logger.throwNoSuchElement();
                break;
            }
        }
        return obj;
    }
}
