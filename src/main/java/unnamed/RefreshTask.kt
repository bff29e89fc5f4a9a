package unnamed

import com.velvolio.vpn.MainActivity
import kotlinx.coroutines.CoroutineScope

// MainActivity's connect job (kind 1): prepares the route (InputContext) and, while this job is still the current
// one (generation), connects through MainActivity's gate (connect$default: permissions, then MediaVpnService); the
// automatic profile ("automatic", smart connection) starts the service in automatic mode.
class RefreshTask(
    private val context: InputContext,
    private val activity: MainActivity,
    private val generation: Long,
    completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!context.run()) return
        val holder = activity.connectionState
        synchronized(holder.lock!!) {
            if (holder.generation != generation) return
        }
        val id = context.profileId
        val automatic = id == "automatic"
        MainActivity.`connect$default`(activity, id, automatic, automatic, 0)
    }
}
