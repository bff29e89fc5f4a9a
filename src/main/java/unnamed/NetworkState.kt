package unnamed

import android.net.LinkProperties
import android.net.NetworkCapabilities

/** What the VPN's network callback recorded for one network: capabilities and link properties. */
class NetworkState(@JvmField var capabilities: NetworkCapabilities?, @JvmField var linkProperties: LinkProperties?)
