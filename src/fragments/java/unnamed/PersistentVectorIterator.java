/*
 * List iterator over a trie of Object[] nodes, 32 slots each. The path array holds the chain of
 * nodes from the root down to the leaf that contains the current index. next and previous read the
 * element from that leaf, then refill path from the highest level whose digit wrapped, so only
 * nodes that changed are looked up again. atTail marks the position one past the last element; at
 * that position path still points at the leaf of the last element.
 */
package unnamed;

public final class PersistentVectorIterator extends ListIteratorBase {
    public int depth;
    public Object[] path;
    public boolean atTail;

    public PersistentVectorIterator(Object[] root, int index, int size, int level) {
        super(index, size);
        this.depth = level;
        this.path = new Object[level];

        // At the end position the path is built for index - 1, because no leaf holds an element at
        // index == size.
        boolean isAtTail = index == size;
        this.atTail = isAtTail;

        path[0] = root;

        fillPath(index - (isAtTail ? 1 : 0), 1);
    }

    public final Object currentElement() {
        // The low 5 bits pick the slot in the leaf; for example, index 70 gives slot 6.
        int localIndex = index & 31;
        Object lastNode = path[depth - 1];
        lastNode.getClass();
        return ((Object[]) lastNode)[localIndex];
    }

    // Walks down the trie from startLevel, 5 index bits per level.
    public final void fillPath(int index, int startLevel) {
        // The shift for level startLevel is 5 * (depth - startLevel). For example, depth 3 filled
        // from level 1 starts at 10 and then uses 5 for the next level.
        int shift = depth - startLevel;
        shift = shift * 5;
        for (int i = startLevel; i < depth; i++) {
            Object prevNode = path[i - 1];
            prevNode.getClass();
            int branchIndex = TrieUtils.indexAt(index, shift);
            path[i] = ((Object[]) prevNode)[branchIndex];
            shift -= 5;
        }
    }

    /**
     * Counts the trailing 5-bit digits of index that equal direction: 0 after next, 31 after
     * previous. Each such digit means a node boundary was crossed at that level. With depth 3,
     * stepping next to index 32 finds one zero digit, so fillPath starts at level 2 and refills
     * only the leaf.
     */
    public final void stepUpToBranch(int direction) {
        int branchDepth = 0;
        while (TrieUtils.indexAt(index, branchDepth) == direction) {
            branchDepth += 5;
        }

        if (branchDepth > 0) {
            int ancestorIndex = depth - 1 - (branchDepth / 5);
            fillPath(index, ancestorIndex + 1);
        }
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            Logger.fail();
            return null;
        }

        Object element = currentElement();

        index++;
        // Reaching size sets atTail and leaves path on the last leaf, so previous can read that
        // leaf without refilling.
        if (index == size) {
            atTail = true;
            return element;
        }

        stepUpToBranch(0);
        return element;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            Logger.fail();
            return null;
        }

        index--;
        // Leaving the tail position: path already holds the leaf of index - 1, so no step is
        // needed.
        if (atTail) {
            atTail = false;
            return currentElement();
        }

        stepUpToBranch(31);
        return currentElement();
    }
}
