/*
 * Single-method contract that produces a value for an EmitScope, taking a StepContinuation as its
 * last argument.
 */
package unnamed;

public interface SuspendProvider {
    Object provide(EmitScope scope, StepContinuation continuation);
}
