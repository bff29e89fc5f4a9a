/*
 * Each call to create builds a new FlowStateCell that starts with the given value.
 */
package unnamed;

/** Facade of kotlinx.coroutines' MutableStateFlow(value). */
public final class StateCells {
    private StateCells() {
    }

    public static FlowStateCell create(Object value) {
        return new FlowStateCell(value);
    }
}
