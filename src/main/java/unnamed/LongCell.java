package unnamed;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.SnapshotLongStateKt;

/** Facade of Compose's MutableLongState (mutableLongStateOf). Two facades of one state are equal. */
public final class LongCell {
    public final MutableLongState state;

    public LongCell(long value) {
        this(SnapshotLongStateKt.mutableLongStateOf(value));
    }

    public LongCell(MutableLongState state) {
        this.state = state;
    }

    public long get() {
        return state.getLongValue();
    }

    public void set(long value) {
        state.setLongValue(value);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LongCell && ((LongCell) other).state == state;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(state);
    }
}
