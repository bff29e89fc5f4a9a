package unnamed

import kotlinx.coroutines.TimeoutCancellationException

/**
 * A probe's callback by kind: told when a route's native probe process has started (StartCounter); kind 7, the probe
 * runner's filter, takes the failure that ends a probe as failed: a native step that overran its time.
 */
open class ProbeCallback(@JvmField val kind: Int) {
    open fun onStarted(process: Process) {}

    fun takes(failure: Throwable): Boolean = kind == 7 && failure is TimeoutCancellationException
}
