package unnamed

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.sync.Mutex
import org.json.JSONObject

/**
 * The VPN service's traffic reporting (TrafficReportCoroutine) for one beta backend: the mutex and flag that
 * serialise the reports, the accounts whose traffic is not reported, the store that keeps the counters and the
 * installation session, and the backend (profile) the reports go to.
 */
internal class TrafficReporter(owner: BetaSessionManager) {
    val mutex = Mutex()
    val lock = Any()
    val excludedAccounts = HashSet<String>()
    val store: SessionStore = owner.sessionStore
    val backend: BetaBackend = owner.backend
    val reporting = AtomicBoolean(false)

    /** Sends one usage report with the installation's access token. */
    suspend fun reportTraffic(credentials: StoredSession, payload: JSONObject): String =
        backend.request("/v1/beta/usage", credentials.accessToken, payload)
}
