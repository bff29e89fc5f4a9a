package unnamed;

/**
 * Bit i of mask records that values[i] was set.
 */
public final class PeerSettings {
    public int mask;
    public final int[] values = new int[10];

    public final int getLimit() {
        // Bit 7 (128) guards values[7]; while it is unset the limit is 65535.
        if ((mask & 128) != 0) {
            return this.values[7];
        }
        return 65535;
    }

    public final void set(int i, int i2) {
        // Ids outside 0..9 are ignored.
        if (i >= 0 && i < this.values.length) {
            this.mask = (1 << i) | this.mask;
            this.values[i] = i2;
        }
    }
}
