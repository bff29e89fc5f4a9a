package unnamed

/** A bootstrapped installation session of the beta backend. */
data class StoredSession(val baseUrl: String, val installationId: String, val accessToken: String, val expiresAt: Long)
