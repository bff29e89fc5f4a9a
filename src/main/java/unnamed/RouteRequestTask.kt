package unnamed

import android.os.SystemClock
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * One probe run (the body of RouteProber.requestRoutes): prunes the cache for the profile, then probes its valid,
 * enabled routes (only those in tags when given; unless force, not those with a fresh latency) on the work pool, and
 * stores each result stamped with the underlay generation and route fingerprint, as long as no invalidate, underlay
 * change or route change came in between. The run's progress is the prober's state. host and port are not read
 * (no caller passes them); completion is the lambda's unused continuation slot.
 */
class RouteRequestTask(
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
        prober.throttler.check()
        prober.updateSnapshot(profile)
        if (!profile.isValidAt(System.currentTimeMillis())) return
        val routes = profile.outbounds.filter { route ->
            RouteProber.isValidRoute(route) && (tags == null || route.id in tags) &&
                profile.routes.any { it.id == route.id && it.enabled } && (force || prober.latencyFor(route.id) == null)
        }
        val job = scope.coroutineContext[Job]
        val epoch = synchronized(prober.lock) {
            prober.probeSession = job
            prober.lastRefreshMillis = prober.requestCounter.incrementAndGet()
            prober.stateFlow.value = ProbeState(active = true, totalCount = routes.size, startedAt = SystemClock.elapsedRealtime())
            prober.lastRefreshMillis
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
        val fingerprint = RouteFactory.fingerprint(route)
        val generation = synchronized(prober.lock) { prober.generation }
        val result = try {
            RouteProber.runProbe(prober, client, route, PROBE_TIMEOUT_MS, ProbeCallback { })
        } catch (e: Exception) {
            // A probe that overran or could not set up counts as failed; only real cancellation ends the run.
            if (e is CancellationException && e !is TimeoutCancellationException) throw e
            null
        }
        val now = SystemClock.elapsedRealtime()
        synchronized(prober.lock) {
            if (prober.requestCounter.get() != epoch || prober.generation != generation || prober.activeTunnel == null ||
                prober.latestEntries[route.id] != fingerprint
            ) return
            // A failed probe is cached as unverified, so the route shows as unavailable.
            val entry = (result ?: CachedRoute(null, now, false, 0L, "", RouteState.NONE, now)).copy(generation = generation, configKey = fingerprint)
            prober.entriesFlow.value = prober.entriesFlow.value + (route.id to entry)
            prober.stateFlow.value = prober.stateFlow.value.let { it.copy(checkedCount = it.checkedCount + 1) }
        }
    }

    companion object {
        /** How long one route's native probe may run (runProbe caps the whole native step at 8.5 s). */
        const val PROBE_TIMEOUT_MS = 8000L
    }
}
