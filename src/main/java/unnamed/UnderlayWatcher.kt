package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Watches the default network (the underlay probes run over). ensureStarted() starts watching on its first call and
 * reports the current network; afterwards every change of the default network (or its loss, as null) goes to onChange.
 */
class UnderlayWatcher(val context: Context, val onChange: (Underlay?) -> Unit) {
    private val started = AtomicBoolean()
    @Volatile private var current: Network? = null

    fun ensureStarted() {
        if (!started.compareAndSet(false, true)) return
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return
        changeTo(manager.activeNetwork)
        manager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = changeTo(network)
            override fun onLost(network: Network) {
                if (current == network) changeTo(null)
            }
        })
    }

    @Synchronized
    private fun changeTo(network: Network?) {
        if (network == current && network != null) return
        current = network
        onChange(network?.let(::Underlay))
    }
}
