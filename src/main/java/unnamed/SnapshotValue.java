package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Facade of a Compose snapshot state (SnapshotMutableStateImpl, or the State collectAsState returns): reads
 * and writes go to the real state, so composition tracks them. Two facades of one state are equal.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class SnapshotValue implements MutableState<Object>, SnapshotValueState, ReadOnlyState {
    public final State state;

    public SnapshotValue(State state) {
        this.state = state;
    }

    @Override
    public Object getValue() {
        return state.getValue();
    }

    @Override
    public void setValue(Object value) {
        ((MutableState) state).setValue(value);
    }

    @Override
    public Object component1() {
        return getValue();
    }

    @Override
    public Function1<Object, Unit> component2() {
        return ((MutableState) state).component2();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SnapshotValue && ((SnapshotValue) other).state == state;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(state);
    }
}
