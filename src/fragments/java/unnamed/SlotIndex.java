/*
 * A KeyBase key that carries one fixed integer index.
 */
package unnamed;

public final class SlotIndex extends KeyBase {
    public final int index;

    public SlotIndex(int index) {
        this.index = index;
    }
}
