package unnamed

import android.os.SystemClock
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * The refill of a probe run (after CacheCleanup): probes the profile's valid, enabled routes (only those in tags when
 * given; unless force, not those with a fresh latency) on the work pool, each through RouteVerifyContinuation. The
 * run's progress is the prober's state. host and port are not read (no caller passes them); completion is the
 * lambda's unused continuation slot.
 */
class CacheRefill(
    val client: BetaSessionManager,
    val profile: BetaProfile,
    val completion: Continuation<Unit>?,
    val prober: RouteProber,
    val host: String?,
    val port: String?,
    val tags: Set<String>?,
    val force: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!profile.isValidAt(System.currentTimeMillis())) return
        val routes = profile.outbounds.filter { route ->
            RouteProber.isValidRoute(route) && (tags == null || route.id in tags) &&
                profile.routes.any { it.id == route.id && it.enabled } && (force || prober.latencyFor(route.id) == null)
        }
        val job = scope.coroutineContext[Job]
        val epoch = synchronized(prober.lock) {
            prober.probeSession = job
            prober.runEpoch = prober.requestCounter.incrementAndGet()
            prober.stateFlow.value = ProbeState(active = true, totalCount = routes.size, startedAt = SystemClock.elapsedRealtime())
            prober.runEpoch
        }
        try {
            coroutineScope {
                routes.map { route -> async(RouteProber.workPool.dispatcher) { probe(route, epoch) } }.awaitAll()
            }
        } finally {
            synchronized(prober.lock) {
                if (prober.requestCounter.get() == epoch && prober.stateFlow.value.active) {
                    prober.stateFlow.value = prober.stateFlow.value.stop(SystemClock.elapsedRealtime(), false)
                }
                if (prober.probeSession === job) prober.probeSession = null
            }
        }
    }

    private suspend fun probe(route: OutboundConfig, epoch: Long) {
        RouteVerifyContinuation(profile, prober, client, epoch).invoke(RouteProbeRequest(route.id))
    }

    companion object {
        /** How long one route's native probe may run (runProbe caps the whole native step at 8.5 s). */
        const val PROBE_TIMEOUT_MS = 8000L
    }
}
