package unnamed

import android.net.LinkProperties
import android.net.NetworkCapabilities

/** What the VPN's network callback recorded for one network: capabilities (a) and link properties (b). */
class NetworkState(@JvmField var a: NetworkCapabilities?, @JvmField var b: LinkProperties?)
