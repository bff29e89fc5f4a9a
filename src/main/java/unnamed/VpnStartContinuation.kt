package unnamed

import android.content.Intent
import com.velvolio.vpn.MediaVpnService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

/**
 * VPN start lambda: holds service + generationId + intent; serializes startTunnel.
 */
class VpnStartContinuation(
    private val service: MediaVpnService,
    private val generationId: Long,
    private val startIntent: Intent,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The mutex lets only one start run at a time; the return below leaves the lock released.
        service.mutex.withLock {
            // A newer start request has superseded this one
            if (service.generation.get() != generationId) return
            // If the tunnel fails to start, it is stopped for this generation.
            if (service.startTunnel(false)) {
                service.handler.post(ServiceLaunchRunnable(service, generationId, startIntent, 2))
            } else {
                service.stopTunnel(generationId)
            }
        }
    }
}
