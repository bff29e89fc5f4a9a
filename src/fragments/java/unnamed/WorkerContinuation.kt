package unnamed

import androidx.work.CoroutineWorker
import kotlinx.coroutines.CoroutineScope

/**
 * Shared suspend lambda running a [CoroutineWorker]'s work; the mode selects
 * which of the worker's two entry points is called.
 */
class WorkerContinuation(
    private val worker: CoroutineWorker,
    private val mode: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        // Any mode other than 0 calls c().
        return if (mode == 0) {
            worker.d()
        } else {
            worker.c()
        }
    }
}
