package unnamed

import android.content.Intent
import com.velvolio.vpn.MediaVpnService

/** Posted on the service's handler after a start (kind 2): while it is still the current one, the upkeep begins. */
class ServiceLaunchRunnable(private val service: MediaVpnService, private val generation: Long, private val intent: Intent, private val kind: Int) : Runnable {
    override fun run() {
        if (service.generation.get() == generation) service.watch(generation)
    }
}
