/*
 * Lets rememberSaveable store the app's state wrappers. save unwraps SnapshotValue, IntCell and
 * LongCell to the Compose state each one holds, and restore wraps a restored state back in the
 * matching wrapper. Any other value passes through both ways unchanged.
 */
package unnamed;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.saveable.Saver;
import androidx.compose.runtime.saveable.SaverScope;

/**
 * rememberSaveable's autoSaver for the state facades: saves the real snapshot state inside (which the
 * saveable registry can store) and wraps it again on restore.
 */
public final class CellSaver implements Saver<Object, Object> {
    public static final CellSaver INSTANCE = new CellSaver();

    @Override
    public Object save(SaverScope scope, Object value) {
        if (value instanceof SnapshotValue) {
            return ((SnapshotValue) value).state;
        }
        if (value instanceof IntCell) {
            return ((IntCell) value).state;
        }
        if (value instanceof LongCell) {
            return ((LongCell) value).state;
        }
        return value;
    }

    @Override
    public Object restore(Object saved) {
        // The int and long checks must come before State, because MutableIntState and
        // MutableLongState are themselves State; checking State first would wrap them as
        // SnapshotValue.
        if (saved instanceof MutableIntState) {
            return new IntCell((MutableIntState) saved);
        }
        if (saved instanceof MutableLongState) {
            return new LongCell((MutableLongState) saved);
        }
        if (saved instanceof State) {
            return new SnapshotValue((State) saved);
        }
        return saved;
    }
}
