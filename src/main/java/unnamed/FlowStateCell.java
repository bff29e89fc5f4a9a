/*
 * Adapts a kotlinx.coroutines MutableStateFlow to the app's StateCell interface while still being
 * a MutableStateFlow itself, so the same object can also be collected as a flow. All state lives
 * in the wrapped flow, and the wrapper keeps none of its own.
 */
package unnamed;

import java.util.List;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Facade of kotlinx.coroutines' MutableStateFlow (StateFlowImpl): every member hands on to the real flow;
 * update(null, value) sets the value, update(expected, value) is compareAndSet.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class FlowStateCell implements StateCell, MutableStateFlow<Object> {
    public final MutableStateFlow<Object> flow;

    public FlowStateCell(Object value) {
        flow = StateFlowKt.MutableStateFlow(value);
    }

    @Override
    public boolean update(Object expected, Object value) {
        // A null expected means an unconditional write, so update always reports success here. It
        // also means update cannot compare-and-set against a current value of null.
        if (expected == null) {
            flow.setValue(value);
            return true;
        }
        // Otherwise the write happens only if the current value equals expected; StateFlow
        // compares with equals, so an equal but distinct object also matches.
        return flow.compareAndSet(expected, value);
    }

    @Override
    public Object getValue() {
        return flow.getValue();
    }

    @Override
    public void setValue(Object value) {
        flow.setValue(value);
    }

    @Override
    public boolean compareAndSet(Object expect, Object update) {
        return flow.compareAndSet(expect, update);
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        return flow.emit(value, continuation);
    }

    @Override
    public boolean tryEmit(Object value) {
        return flow.tryEmit(value);
    }

    @Override
    public StateFlow<Integer> getSubscriptionCount() {
        return flow.getSubscriptionCount();
    }

    @Override
    public void resetReplayCache() {
        flow.resetReplayCache();
    }

    @Override
    public List<Object> getReplayCache() {
        return flow.getReplayCache();
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        return flow.collect(collector, continuation);
    }
}
