package unnamed

import java.util.concurrent.CancellationException
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.coroutineScope
import okhttp3.OkHttpClient
import org.json.JSONObject

/**
 * The beta backend client: its base URL, the CA it pins (empty for the system trust store), an
 * override id (set, the beta catalog is refused), the clock its expiry checks use, and the
 * executor its requests run on.
 */
class BetaBackend @JvmOverloads constructor(
    val kind: Int,
    val baseUrl: String,
    val caCertificate: String = "",
    val overrideId: String = ""
) {
    fun currentTime(): Long = System.currentTimeMillis()

    /** The backend's OkHttp client (TaskRunner kind 4: timeouts, no redirects, the pinned CA), made on first use. */
    val client: OkHttpClient by lazy { TaskRunner(4, this).invoke() as OkHttpClient }

    /** A backend request with the bearer token and JSON body when given: the answer's text, or ApiException / IOException. */
    suspend fun request(path: String, token: String? = null, body: JSONObject? = null): String = fetch(path, token, body) as String

    /**
     * Loads the route catalog and profile documents of a session and verifies them. Two attempts at most; each attempt's
     * error is kept in errors for the caller to weigh.
     */
    suspend fun loadProfile(session: StoredSession, errors: AtomicReferenceArray<Exception>): BetaProfile {
        var attempt = 0
        while (true) {
            try {
                val routes = request("/v1/beta/routes", session.accessToken)
                val profiles = request("/v1/beta/profiles", session.accessToken)
                return RouteCatalogParser.parseCatalog(baseUrl, session.installationId, session.accessToken, routes, profiles, currentTime())
            } catch (e: Exception) {
                if (e is CancellationException && e !is TimeoutCancellationException) throw e
                errors.set(attempt, e)
                if (++attempt == 2) throw e
            }
        }
    }

    /** The request itself (SuspendBlock kind 2: path rules, executor, cancellation), in a scope of its own. */
    suspend fun fetch(path: String, token: String?, body: JSONObject?): Any? = coroutineScope {
        suspendCoroutineUninterceptedOrReturn { continuation -> SuspendBlock(path, token, body, this@BetaBackend, null, 2).invoke(this, continuation) }
    }

    companion object {
        @JvmField
        val executor: ScheduledThreadPoolExecutor = ScheduledThreadPoolExecutor(4)
    }
}
