package unnamed

import android.net.ConnectivityManager
import com.velvolio.vpn.MediaVpnService

/** Before API 31 (every kind of callback event): the active network is read again and handed to the service. */
class NetworkTask(private val service: MediaVpnService, private val manager: ConnectivityManager, private val kind: Int) : Runnable {
    override fun run() {
        val network = manager.activeNetwork ?: return
        service.currentNetwork = network
        MediaVpnService.onNetworkChanged(service, network, manager.getNetworkCapabilities(network), manager.getLinkProperties(network))
    }
}
