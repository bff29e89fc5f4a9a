package unnamed

/**
 * A route's probe result as RouteProber caches it: the measured latency in ms (null when none), when it was stored
 * (elapsedRealtime), whether the route was verified, the underlay generation and route fingerprint it belongs to,
 * the step the probe reached, and when it was measured (elapsedRealtime).
 */
data class CachedRoute(
    @JvmField val latency: Double?,
    @JvmField val timestamp: Long,
    @JvmField val verified: Boolean,
    @JvmField val generation: Long,
    @JvmField val fingerprint: String,
    @JvmField val state: RouteState,
    @JvmField val finishedAt: Long,
) {
    val blocked: Boolean get() = !verified
}
