package unnamed

import android.net.Network

/** The underlying (default) network that probes and the tunnel run over. */
class Underlay(val network: Network)
