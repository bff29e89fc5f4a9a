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
    private val profile: BetaProfile,
    private val prober: RouteProber,
    private val owner: BetaSessionManager,
    private val epoch: Long,
) : suspend (RouteProbeRequest) -> Unit {

    override suspend fun invoke(request: RouteProbeRequest) {
        // first throws NoSuchElementException when no route in the profile has the requested id.
        val route = profile.outbounds.first { it.id == request.id }

        if (!RouteProber.isValidRoute(route) ||
            !owner.isRouteActive(profile, route, 12000L)
        ) {
            Log.w("VortexProbe", "Unverified route=${route.id} stage=metadata")
            // The status is touched only while this epoch is both the current generation and the
            // last refresh; a newer probe otherwise owns it.
            synchronized(prober.lock) {
                if (epoch == prober.requestCounter.get() &&
                    prober.runEpoch == epoch
                ) {
                    val status = prober.stateFlow
                    status.value = status.value.withBlocked(null)
                }
            }
            return
        }

        // Checked before recordRoute so a cancelled probe never writes a placeholder entry.
        coroutineContext.ensureActive()
        val ticket = prober.recordRoute(route)
        synchronized(prober.lock) {
            if (epoch != prober.requestCounter.get() || prober.underlay == null) {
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
                generation = ticket.generation,
                fingerprint = ticket.fingerprint,
                state = RouteState.NONE,
                finishedAt = now,
            )
            val entries = prober.entriesFlow
            entries.value = entries.value + (route.id to pending)
        }

        val attempt = ProbeAttempt(0)
        val probeResult = ProbeRunner.execute(
            ProbeCallback(7),
            StartCounter(attempt, 1),
            RouteProbeContinuation(prober, owner, route, epoch, attempt),
        ) as CachedRoute?

        coroutineContext.ensureActive()
        // Authority is re-checked after the probe, since it may have changed while the probe ran.
        val verified = owner.isRouteActive(profile, route, 0L)
        if (!verified) {
            Log.w("VortexProbe", "Unverified route=${route.id} stage=result_authority")
        }

        synchronized(prober.lock) {
            // Only apply the result if neither the generation nor the route config changed
            val active = epoch == prober.requestCounter.get() &&
                prober.generation == ticket.generation &&
                prober.fingerprints[route.id] == ticket.fingerprint
            if (active) {
                val entries = prober.entriesFlow
                if (verified && probeResult != null) {
                    // The entry is stamped with the ticket taken before the probe, so it matches
                    // the config checked above.
                    val updated = probeResult.copy(
                        generation = ticket.generation,
                        fingerprint = ticket.fingerprint,
                    )
                    entries.value = entries.value + (route.id to updated)
                } else {
                    // An unverified or empty result drops the placeholder instead of leaving it
                    // cached.
                    entries.value = entries.value - route.id
                }
                if (prober.runEpoch == epoch) {
                    val status = prober.stateFlow
                    val blocked = probeResult?.blocked
                    // An unverified route reports null rather than the probe's blocked flag.
                    status.value = status.value.withBlocked(if (!verified) null else blocked)
                }
            }
        }
    }
}
