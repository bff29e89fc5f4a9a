// temporary, replaced at merge
package unnamed

import android.content.Context
import org.json.JSONObject

// The beta backend's session manager and its singleton slot; `factory` builds it.
// Shape only: the rest of this class comes with its own job.
class BetaSessionManager(config: Clock, attestor: DeviceAttestor, sessionStore: AccountProvider) {
    companion object {
        @Volatile
        @JvmField
        var instance: BetaSessionManager? = null

        @JvmField
        val factory: DebugTag = DebugTag(18)
    }
}

// The installation's device key and signed payloads.
// Shape only: the rest of this class comes with its own job.
class DeviceAttestor(context: Context, type: Int)

// The session store.
// Shape only: the rest of this class comes with its own job.
class AccountProvider(context: Context)

// One catalog route: its proxy outbound and, for S-Protocol routes, its transport routing.
// Shape only: the rest of this class comes with its own job.
class OutboundConfig(@JvmField val outbound: JSONObject, @JvmField val rtcTransport: ProxyRouting?)

// An S-Protocol route's transport routing.
// Shape only: the rest of this class comes with its own job.
class ProxyRouting
