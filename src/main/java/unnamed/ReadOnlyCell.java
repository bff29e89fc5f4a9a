/*
 * Exposes a StateCell as a read-only StateFlow: the value, the replay cache and collection all
 * forward to the source, and no setter is offered.
 */
package unnamed;

import java.util.List;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

/** Facade of kotlinx.coroutines' ReadonlyStateFlow (asStateFlow): a read-only view of source. */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ReadOnlyCell implements StateFlow<Object> {
    public final StateCell source;

    public ReadOnlyCell(StateCell source) {
        this.source = source;
    }

    @Override
    public Object getValue() {
        return source.getValue();
    }

    @Override
    public List<Object> getReplayCache() {
        // The source is cast to StateFlow here, so a StateCell that is not one fails with
        // ClassCastException.
        return ((StateFlow) source).getReplayCache();
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        return ((StateFlow) source).collect(collector, continuation);
    }
}
