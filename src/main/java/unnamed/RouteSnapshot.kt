package unnamed

/** What an M-Protocol route session is opened with, taken from one consistent READY state. */
data class RouteSnapshot(
    val routeId: String,
    val fingerprint: String,
    val connectionRevision: String,
    val baseUrl: String,
    val installationId: String,
    val accessToken: String,
    val sessionExpiresAt: Long,
    val epoch: Long
)

/** When the open route session of one route ends. */
data class RouteExpiry(val fingerprint: String, val baseUrl: String, val installationId: String, val expiresAt: Long)

/** A route blocked after a retryable server error, until `until`. */
data class RouteBackoff(
    val fingerprint: String,
    val baseUrl: String,
    val installationId: String,
    val until: Long,
    val status: Int,
    val code: String
)

/** The route no longer matches the current profile or session. */
class StaleRouteException : Exception("Stale route")
