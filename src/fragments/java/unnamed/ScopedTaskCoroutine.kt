/*
 * Builds a suspend block that runs a drag loop over the session's events in the given input scope.
 * On cancellation it posts DragStopped to the session's active job, if there is one. It rethrows
 * only when the scope is no longer active; otherwise the block returns normally.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

fun scopedTask(
    inputScope: InputScope,
    session: DragSession,
    axis: DragAxis,
    filter: DragFilter,
    startHandler: DragHandler,
    dragHandler: DragHandler,
    onStop: DragStopCallback
): suspend (CoroutineScope) -> Unit = { scope ->
    try {
        val events = session.events
        val pointer = ValueRef()
        CoroutineSupport.runWith(
            inputScope,
            DragLoop(dragHandler, pointer, events, axis, onStop, startHandler, filter, null)
        )
    } catch (e: CancellationException) {
        session.activeJob?.post(DragStopped.INSTANCE)
        if (!ScopeChecks.isActive(scope)) {
            throw e
        }
    }
}
