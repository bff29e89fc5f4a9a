package unnamed

import kotlinx.coroutines.CoroutineScope

// MainActivity's check job (kind 1): runs the check (RouteCheck). The holder and the generation are for its
// completion (RefreshCompletion), which sets the holder idle again while this is still its job.
class RefreshTask(
    private val check: RouteCheck,
    holder: ConnectionHolder,
    generation: Long,
    completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = check.run()
}
