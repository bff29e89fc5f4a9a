package unnamed

// The work before a connect (kind 9): the route catalog is made current (reused while valid for 30 s more) and,
// for a chosen server, its route session is opened (or kept while it stays valid). True when the connect can go on.
class InputContext(
    private val prober: RouteProber,
    private val access: BetaSessionManager,
    @JvmField val profileId: String,
    completion: Any?,
    private val kind: Int,
) {
    suspend fun run(): Boolean {
        val profile = access.scheduleRefresh(false, false, 30_000L) ?: return false
        if (profileId == "automatic") return profile.outbounds.isNotEmpty()
        val outbound = profile.outbounds.firstOrNull { it.id == profileId } ?: return false
        access.ensureRouteOpen(outbound)
        return true
    }
}
