package unnamed

// The check's work (kind 9): the route catalog is made current (reused while valid for 30 s more), then its routes are
// probed again (forced): the one given (profileId), or every route (null).
class InputContext(
    private val prober: RouteProber,
    private val access: BetaSessionManager,
    private val profileId: String?,
    completion: Any?,
    private val kind: Int,
) {
    suspend fun run() {
        val profile = access.scheduleRefresh(false, false, 30_000L) ?: return
        prober.requestRoutes(access, profile, tags = profileId?.let { setOf(it) }, force = true)
    }
}
