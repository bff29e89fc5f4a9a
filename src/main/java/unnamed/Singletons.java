/*
 * Creates Compose state holders for Java code and wraps each one in a SnapshotValue, either a new
 * mutable state or a StateFlow's collected state.
 */
package unnamed;

import androidx.compose.runtime.SnapshotStateKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.flow.StateFlow;

/** Facades of Compose's mutableStateOf(value) and StateFlow.collectAsState(). */
public final class Singletons {
    private Singletons() {
    }

    public static SnapshotValue stateOf(Object value) {
        return new SnapshotValue(SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy()));
    }

    public static SnapshotValue collect(StateFlow<?> flow, ComposerState state) {
        // Must run during composition, since it uses the ComposerState's composer.
        return new SnapshotValue(SnapshotStateKt.collectAsState(flow, EmptyCoroutineContext.INSTANCE, state.composer, 0, 0));
    }
}
