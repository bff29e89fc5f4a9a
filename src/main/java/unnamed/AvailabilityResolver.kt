package unnamed

/** Turns a cached probe result into what the screen shows for its route. */
object AvailabilityResolver {
    /** Results older than this (elapsedRealtime) no longer count. */
    const val RESULT_TTL_MS = 10 * 60 * 1000L

    /**
     * UNCHECKED without an underlay, without a result, for a result of another underlay generation or route
     * fingerprint, or an old or future one; else UNAVAILABLE when the probe failed, BUSY when the route is at capacity,
     * AVAILABLE otherwise.
     */
    @JvmStatic
    fun resolve(cached: CachedRoute?, fingerprint: String, generation: Long, nowElapsed: Long, hasUnderlay: Boolean, hasCooldown: Boolean): Availability {
        if (cached == null || !hasUnderlay || cached.generation != generation || cached.fingerprint != fingerprint) return Availability.UNCHECKED
        val age = nowElapsed - cached.timestamp
        if (age < 0L || age >= RESULT_TTL_MS) return Availability.UNCHECKED
        if (!cached.verified) return Availability.UNAVAILABLE
        return if (hasCooldown) Availability.BUSY else Availability.AVAILABLE
    }
}
