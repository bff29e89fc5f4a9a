package unnamed;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.SnapshotIntStateKt;

/** Facade of Compose's MutableIntState (mutableIntStateOf). Two facades of one state are equal. */
public final class IntCell {
    public final MutableIntState state;

    public IntCell(int value) {
        this(SnapshotIntStateKt.mutableIntStateOf(value));
    }

    public IntCell(MutableIntState state) {
        this.state = state;
    }

    public int get() {
        return state.getIntValue();
    }

    public void set(int value) {
        state.setIntValue(value);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof IntCell && ((IntCell) other).state == state;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(state);
    }
}
