package unnamed

// The check's work (kind 9): the routes of the catalog on screen are probed again (forced): the one given (profileId),
// or every route (null). Without a catalog there is nothing to check.
class RouteCheck(
    private val prober: RouteProber,
    private val access: BetaSessionManager,
    private val profileId: String?,
    completion: Any?,
    private val kind: Int,
) {
    suspend fun run() {
        val profile = access.stateFlowReadOnly.value.profile ?: return
        prober.requestRoutes(access, profile, tags = profileId?.let { setOf(it) }, force = true)
    }
}
