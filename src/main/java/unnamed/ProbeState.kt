package unnamed

/**
 * The progress of a probe run: whether it runs, how many routes are checked of how many, when it started and
 * finished (elapsedRealtime, -1 before), and whether it was stopped early.
 */
data class ProbeState(
    @JvmField val active: Boolean = false,
    @JvmField val checkedCount: Int = 0,
    @JvmField val totalCount: Int = 0,
    @JvmField val startedAt: Long = -1L,
    @JvmField val finishedAt: Long = -1L,
    @JvmField val cancelled: Boolean = false,
) {
    /** One more route checked (blocked: its outcome, null when unverified). */
    fun withBlocked(blocked: Boolean?): ProbeState = copy(checkedCount = checkedCount + 1)

    fun stop(elapsed: Long, cancelled: Boolean): ProbeState = copy(active = false, finishedAt = elapsed, cancelled = cancelled)
}
