/*
 * Holds HTTP/2 peer settings in an array indexed by setting id, with a bitmask recording which ids
 * have been set.
 */
package unnamed;

import okhttp3.internal.http2.Settings;

public final class PeerSettings {
    public int mask;
    public final int[] values = new int[Settings.COUNT];

    public final int getLimit() {
        // 128 is bit 7, the bit set by set(7, ...). Without it, the default initial window size is
        // returned.
        if ((mask & 128) != 0) {
            return this.values[Settings.INITIAL_WINDOW_SIZE];
        }
        return Settings.DEFAULT_INITIAL_WINDOW_SIZE;
    }

    public final void set(int id, int value) {
        // Ids outside the array are ignored. Setting an id again overwrites its value and leaves
        // its bit set.
        if (id >= 0 && id < this.values.length) {
            this.mask = (1 << id) | this.mask;
            this.values[id] = value;
        }
    }
}
