/*
 * Keeps one process-wide cache of route probe results and decides from it which routes of a
 * profile may be used. requestRoutes runs probing one request at a time under the mutex, and
 * runProbe starts the native binary for one route in its own scratch directory, then parses its
 * result file into a CachedRoute. Each method here that changes the cached entries, fingerprints,
 * underlay or generation does so inside synchronized(lock). Every underlay change bumps the
 * generation and calls invalidate, so results and tickets made before it stop counting. Callers
 * take a ProbeTicket with recordRoute, report back through markResult, and read the cache through
 * availability and latencyFor.
 */
package unnamed

import android.content.Context
import android.os.SystemClock
import android.system.Os
import android.system.OsConstants
import android.util.Log
import java.io.File
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class RouteProber(val context: Context) {
    /**
     * Held for the whole of requestRoutes, so a second request waits for the running one instead
     * of probing in parallel.
     */
    val mutex = Mutex()
    val entriesFlow = MutableStateFlow(emptyMap<String, CachedRoute>())
    val stateFlow = MutableStateFlow(ProbeState())
    @JvmField val lock = Any()
    var runEpoch = -1L
    val pendingRoutes = ConcurrentHashMap<String, String>()
    /** Probes whose cleanup could not finish (process still running, scratch directory left), by probe: the next run's cleanup retries them. */
    val entries = ConcurrentHashMap<ProcessHolder, ProbeEntry>()
    val requestCounter = AtomicLong()
    /**
     * Current fingerprint by route id. A ticket or cached entry with a different fingerprint no
     * longer counts in markResult or latencyFor.
     */
    var fingerprints = emptyMap<String, String>()
    /**
     * Stores the new underlay and bumps generation under the lock, then invalidates after the lock
     * is released.
     */
    val underlayWatcher = UnderlayWatcher(context) { network -> synchronized(lock) { underlay = network; generation++ }; invalidate() }
    var probeSession: Job? = null
    var underlay: Underlay? = null
    var generation = 0L
    /**
     * Null until the first updateSnapshot, so the first snapshot always starts with an empty
     * cache.
     */
    var lastConfigKey: Pair<String, String>? = null
    /** What the main screen reads: the probe results by route id, the run's progress, the underlay generation and handle. */
    @JvmField val results: StateFlow<Map<String, CachedRoute>> = entriesFlow.asStateFlow()
    @JvmField val progress: StateFlow<ProbeState> = stateFlow.asStateFlow()

    companion object {
        @Volatile var instance: RouteProber? = null

        /** The one prober of the process, made on first use on the application context; it starts watching the underlay. */
        fun get(context: Context): RouteProber = instance ?: synchronized(this) {
            // Checked again inside the lock, so two racing callers build one prober and start the
            // watcher once.
            instance ?: RouteProber(context.applicationContext).also { instance = it; it.underlayWatcher.ensureStarted() }
        }

        val workPool = ThreadPool(5 + 1 + 5)

        /** Runs the native probe for one route in a private scratch directory and parses its result file. */
        suspend fun runProbe(prober: RouteProber, client: BetaSessionManager, route: OutboundConfig, timeoutMillis: Long, callback: ProbeCallback): CachedRoute? {
            val probeDir = File(prober.context.filesDir, "probe-${UUID.randomUUID()}")
            // This runs before the try, so a failed mkdir throws IllegalStateException to the
            // caller rather than returning null.
            check(probeDir.mkdir())
            // S_IRWXU is octal 0700, so only the app's own user can list or enter the scratch
            // directory.
            Os.chmod(probeDir.absolutePath, OsConstants.S_IRWXU)
            val configFile = File(probeDir, "config.private.json")
            val verifyResultFile = File(probeDir, "stats.private.json")
            val processHolder = ProcessHolder(0)
            // Names the step that was running when an exception reaches the catch, so the log
            // separates configuration, admission and native failures.
            var stage = "configuration"
            try {
                val isMProtocol = route.protocol == "M-Protocol"
                // A non-M route without rtcTransport throws here, and the catch logs it as
                // stage=configuration and returns null.
                val configContent = if (isMProtocol) RouteConfigBuilder.build(route) else RtcConfigBuilder.build(route.rtcTransport ?: throw IllegalStateException("Unsupported route"), verifyResultFile.absolutePath)
                configFile.writeText(configContent)
                // S_IRUSR | S_IWUSR is octal 0600, so the config file is readable and writable
                // only by the owner.
                Os.chmod(configFile.absolutePath, OsConstants.S_IRUSR or OsConstants.S_IWUSR)
                val command = if (!isMProtocol) listOf(File(prober.context.applicationInfo.nativeLibraryDir, "librtcstream.so").absolutePath, "--config", configFile.absolutePath)
                else listOf(File(prober.context.applicationInfo.nativeLibraryDir, "libxray.so").absolutePath, "--probe-config", configFile.absolutePath, "--probe-result", verifyResultFile.absolutePath)

                if (isMProtocol) {
                    stage = "admission"
                    // Only M-Protocol routes are admitted through the session client. An
                    // ApiException here is logged with its HTTP status.
                    client.ensureRouteOpen(route)
                }
                stage = "native"
                // The 8500 ms bound applies whatever timeoutMillis is.
                // TimeoutCancellationException is a CancellationException, so the first catch
                // rethrows it instead of returning null.
                val outcome: NativeProbeResult = withTimeout(8500L, NativeProbeStep(timeoutMillis, prober, command, probeDir, processHolder, callback))
                coroutineContext.ensureActive()
                // The result file is only trusted when it exists and has a sane size.
                if (verifyResultFile.isFile) {
                    val length = verifyResultFile.length()
                    // Empty files and files over 4096 bytes fall through to missing_result. For
                    // example, a 5000-byte file returns null.
                    if (length in 1L..4096L) {
                        val parsedResult = RouteFactory.parseResult(verifyResultFile.readText(), route.protocol, outcome.process.exitValue(), System.currentTimeMillis(), SystemClock.elapsedRealtime())
                        if (parsedResult == null) Log.w("RouteProbe", "Unverified route=${route.id} stage=invalid_result exit=${outcome.process.exitValue()}")
                        return parsedResult
                    }
                }
                Log.w("RouteProbe", "Unverified route=${route.id} stage=missing_result exit=${outcome.process.exitValue()}")
                return null
            } catch (e: CancellationException) {
                // Rethrown before the general catch so cancellation is never turned into a null
                // result.
                throw e
            } catch (e: Exception) {
                val apiError = e as? ApiException
                Log.w("RouteProbe", "Unverified route=${route.id} stage=$stage failure=${e.javaClass.simpleName} http=${apiError?.status}")
                return null
            } finally {
                // NonCancellable lets the cleanup suspend and finish even after the probe was
                // cancelled or timed out.
                withContext(NonCancellable + Dispatchers.IO, ProbeCleanup(processHolder, prober, probeDir))
            }
        }

        fun availabilityOf(prober: RouteProber, route: OutboundConfig, profile: BetaProfile?, now: Long): Availability {
            return prober.availability(route, profile, SystemClock.elapsedRealtime(), now)
        }

        fun isValidRoute(route: OutboundConfig): Boolean {
            // For example, M-Protocol with a transport gives false, and any protocol other than S
            // or M is always false.
            return if (route.protocol == "S-Protocol") route.rtcTransport != null else route.protocol == "M-Protocol" && route.rtcTransport == null
        }
    }

    /**
     * The cooldown is computed outside the lock, and only whether it exists reaches the resolver.
     * A null profile, or a route missing from profile.routes, counts as no cooldown.
     */
    fun availability(route: OutboundConfig, profile: BetaProfile?, nowElapsed: Long, now: Long): Availability {
        val fingerprint = RouteFactory.fingerprint(route)
        var cooldown: CapacityIssue? = null
        if (profile != null) {
            val entry = profile.routes.firstOrNull { it.id == route.id }
            if (entry != null) {
                cooldown = EntryFactory.capacityIssue(entry, profile.isValidAt(now), now)
            }
        }
        val hasCooldown = cooldown != null
        synchronized(lock) {
            val cached = entriesFlow.value[route.id]
            return AvailabilityResolver.resolve(cached, fingerprint, generation, nowElapsed, underlay != null, hasCooldown)
        }
    }

    /** Stops the running probe and cancels its session (the screen is going away). */
    fun cancelAll() = invalidate()

    fun availableRoutes(profile: BetaProfile, now: Long): Set<String> {
        underlayWatcher.ensureStarted()
        // Dropping stale entries first means the availability checks below see only results for
        // this profile and revision.
        updateSnapshot(profile)
        // An expired profile makes every route unavailable without consulting the cache.
        if (!profile.isValidAt(now)) return emptySet()
        val list = profile.outbounds.filter { route ->
            profile.routes.any { it.id == route.id && it.enabled } &&
                availabilityOf(this, route, profile, now) == Availability.AVAILABLE
        }
        return list.map { it.id }.toSet()
    }

    fun invalidate() {
        // Only the counter bump, the progress stop and the read of probeSession happen under the
        // lock. The cancel runs after the lock is released.
        val session = synchronized(lock) {
            requestCounter.incrementAndGet()
            if (stateFlow.value.active) {
                stateFlow.value = stateFlow.value.stop(SystemClock.elapsedRealtime(), true)
            }
            probeSession
        }
        session?.cancel()
    }

    suspend fun requestRoutes(client: BetaSessionManager, profile: BetaProfile, host: String? = null, port: String? = null, tags: Set<String>? = null, force: Boolean = false) {
        // The try/finally releases the mutex even when CacheCleanup throws or the caller is
        // cancelled.
        mutex.lock()
        try {
            @Suppress("UNCHECKED_CAST")
            withContext(Dispatchers.IO, CacheCleanup(client, profile, null, this, host, port, tags, force) as suspend CoroutineScope.() -> Unit)
        } finally {
            mutex.unlock()
        }
    }

    fun recordRoute(route: OutboundConfig): ProbeTicket {
        underlayWatcher.ensureStarted()
        val fingerprint = RouteFactory.fingerprint(route)
        synchronized(lock) {
            fingerprints = fingerprints + (route.id to fingerprint)
            // The ticket freezes id, fingerprint and generation. If any of them changes before
            // markResult, that report is dropped.
            return ProbeTicket(route.id, fingerprint, generation)
        }
    }

    fun latencyFor(key: String): Double? {
        synchronized(lock) {
            var route = entriesFlow.value[key]
            var latency: Double? = null
            if (route != null) {
                // A latency is returned only when the fingerprint is still current, the entry
                // resolves AVAILABLE with no cooldown, and it finished an HTTPS round trip.
                if (fingerprints[key] == route.fingerprint &&
                    AvailabilityResolver.resolve(route, route.fingerprint, generation, SystemClock.elapsedRealtime(), underlay != null, false) == Availability.AVAILABLE &&
                    route.state == RouteState.HTTPS_ROUND_TRIP
                ) {
                    // Measurements older than a minute are not reported.
                    val age = SystemClock.elapsedRealtime() - route.finishedAt
                    // Ages from 0 through 60000 ms pass. A negative age, or one of 60001 ms or
                    // more, gives null; for example, finishedAt 61000 ms ago.
                    if (0L > age || age >= 60001L) route = null
                } else {
                    route = null
                }
                if (route != null) {
                    latency = RouteFactory.latencyAt(route, SystemClock.elapsedRealtime())
                }
            }
            return latency
        }
    }

    fun updateSnapshot(profile: BetaProfile) {
        val entryMap = profile.outbounds.associateBy({ it.id }, { RouteFactory.fingerprint(it) })
        synchronized(lock) {
            val currentKey = Pair(profile.installationId, profile.revision)
            // A different profile drops all cached results; otherwise only entries whose fingerprint still matches survive.
            val filtered = if (lastConfigKey != currentKey) emptyMap() else {
                // For example, with the same installation and revision, a route whose config
                // changed gets a new fingerprint and loses its result.
                entriesFlow.value.filter { (id, route) -> entryMap[id] == route.fingerprint }
            }
            entriesFlow.value = filtered
            lastConfigKey = currentKey
            // Replaced whole, so a route removed from the profile has no fingerprint and
            // markResult rejects its tickets.
            fingerprints = entryMap
        }
    }

    fun markResult(ticket: ProbeTicket, success: Boolean) {
        underlayWatcher.ensureStarted()
        synchronized(lock) {
            // Reports are ignored when there is no underlay, when they come from an older
            // generation, or when the route has changed.
            if (underlay != null && ticket.generation == generation && fingerprints[ticket.id] == ticket.fingerprint) {
                var existing = entriesFlow.value[ticket.id]
                val now = SystemClock.elapsedRealtime()
                // A previous latency, state and finishedAt carry over only on success, with the
                // same fingerprint and generation, and within 60000 ms. Otherwise the entry
                // restarts with no latency, state NONE and finishedAt now.
                if (existing != null && success && existing.fingerprint == ticket.fingerprint && existing.generation == generation) {
                    val age = now - existing.finishedAt
                    if (0L > age || age >= 60001L) existing = null
                } else {
                    existing = null
                }
                val currentEntries = entriesFlow.value
                val updated = CachedRoute(
                    latency = existing?.latency,
                    timestamp = now,
                    verified = success,
                    generation = generation,
                    fingerprint = ticket.fingerprint,
                    state = existing?.state ?: RouteState.NONE,
                    finishedAt = existing?.finishedAt ?: now,
                )
                entriesFlow.value = currentEntries + (ticket.id to updated)
            }
        }
    }

    fun reset() {
        synchronized(lock) {
            // A reset during an active run is ignored, so that run's progress is not wiped.
            if (!stateFlow.value.active) {
                runEpoch = -1L
                val elapsed = SystemClock.elapsedRealtime()
                stateFlow.value = ProbeState(checkedCount = 0, startedAt = elapsed)
            }
        }
    }
}
