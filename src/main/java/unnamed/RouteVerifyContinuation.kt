package unnamed

import android.os.SystemClock
import android.util.Log
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

/**
 * Verifies one route of a probe request: checks its metadata, runs the probe and
 * stores the result as long as the probe generation has not changed meanwhile.
 */
class RouteVerifyContinuation(
    private val profileConfig: BetaProfile,
    private val cacheManager: RouteProber,
    private val owner: BetaSessionManager,
    private val epoch: Long,
) : suspend (RouteProbeRequest) -> Unit {

    override suspend fun invoke(request: RouteProbeRequest) {
        // first throws NoSuchElementException when no route in the profile has the requested id.
        val route = profileConfig.outbounds.first { it.id == request.id }

        if (!RouteProber.isValidRoute(route) ||
            !owner.isRouteActive(profileConfig, route, 12000L)
        ) {
            Log.w("VortexProbe", "Unverified route=${route.id} stage=metadata")
            // The status is touched only while this epoch is both the current generation and the
            // last refresh; a newer probe otherwise owns it.
            synchronized(cacheManager.lock) {
                if (epoch == cacheManager.requestCounter.get() &&
                    cacheManager.lastRefreshMillis == epoch
                ) {
                    val status = cacheManager.stateFlow
                    status.value = status.value.withBlocked(null)
                }
            }
            return
        }

        // Checked before snapshotting so a cancelled probe never writes a placeholder entry.
        coroutineContext.ensureActive()
        val snapshot = cacheManager.recordRoute(route)
        synchronized(cacheManager.lock) {
            if (epoch != cacheManager.requestCounter.get() || cacheManager.activeTunnel == null) {
                // Throwing CancellationException ends this coroutine as cancelled rather than
                // failed.
                throw CancellationException("Probe underlay changed")
            }
            // Placeholder entry shown while the probe runs
            val now = SystemClock.elapsedRealtime()
            val pending = CachedRoute(
                latency = null,
                timestamp = now,
                verified = false,
                generation = snapshot.generation,
                configKey = snapshot.label,
                state = RouteState.NONE,
                finishedAt = now,
            )
            val entries = cacheManager.entriesFlow
            entries.value = entries.value + (route.id to pending)
        }

        val attempt = ProbeAttempt(0)
        val probeResult = ProbeRunner.execute(
            ProbeCallback(7),
            FlagSetter(attempt, 1),
            RouteProbeContinuation(cacheManager, owner, route, epoch, attempt),
        ) as CachedRoute?

        coroutineContext.ensureActive()
        // Authority is re-checked after the probe, since it may have changed while the probe ran.
        val verified = owner.isRouteActive(profileConfig, route, 0L)
        if (!verified) {
            Log.w("VortexProbe", "Unverified route=${route.id} stage=result_authority")
        }

        synchronized(cacheManager.lock) {
            // Only apply the result if neither the generation nor the route config changed
            val active = epoch == cacheManager.requestCounter.get() &&
                cacheManager.generation == snapshot.generation &&
                cacheManager.latestEntries[route.id] == snapshot.label
            if (active) {
                val entries = cacheManager.entriesFlow
                if (verified && probeResult != null) {
                    // The entry is stamped with the snapshot taken before the probe, so it matches
                    // the config checked above.
                    val updated = probeResult.copy(
                        generation = snapshot.generation,
                        configKey = snapshot.label,
                    )
                    entries.value = entries.value + (route.id to updated)
                } else {
                    // An unverified or empty result drops the placeholder instead of leaving it
                    // cached.
                    entries.value = entries.value - route.id
                }
                if (cacheManager.lastRefreshMillis == epoch) {
                    val status = cacheManager.stateFlow
                    val blocked = probeResult?.blocked
                    // An unverified route reports null rather than the probe's blocked flag.
                    status.value = status.value.withBlocked(if (!verified) null else blocked)
                }
            }
        }
    }
}
