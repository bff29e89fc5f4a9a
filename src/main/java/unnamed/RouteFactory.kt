package unnamed

import java.security.MessageDigest
import org.json.JSONObject
import org.json.JSONTokener

object RouteFactory {
    /** A stable digest of what identifies a profile's route: id, protocol, revision and outbound settings. */
    @JvmStatic
    fun fingerprint(outbound: OutboundConfig): String {
        val text = listOf(outbound.id, outbound.protocol, outbound.connectionRevision, outbound.outbound.toString()).joinToString("\n")
        return MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
    }

    /** The outbound is still part of a valid READY profile, unchanged, and its route is enabled. */
    @JvmStatic
    fun isRouteReady(snapshot: ServiceSnapshot, profile: BetaProfile, outbound: OutboundConfig, now: Long): Boolean {
        if (snapshot.state != ConnectionState.READY || !profile.isValidAt(now)) return false
        val known = profile.outbounds.singleOrNull { it.id == outbound.id } ?: return false
        return fingerprint(known) == fingerprint(outbound) && profile.routes.any { it.id == outbound.id && it.enabled }
    }

    /**
     * A native probe's result file, as a CachedRoute (generation and fingerprint unset: the caller stamps them), or null
     * when the probe exited non-zero or the file is not one JSON object {protocol?, verified, stage?, latency_ms?,
     * measured_at?} for this protocol. measured_at (wall clock) becomes elapsedRealtime; it may lie at most 5 s ahead
     * and 60 s back.
     */
    @JvmStatic
    fun parseResult(text: String, protocol: String?, exitCode: Int, wallMillis: Long, elapsedMillis: Long): CachedRoute? {
        if (exitCode != 0) return null
        val json = try {
            val tokener = JSONTokener(text)
            (tokener.nextValue() as? JSONObject)?.takeIf { tokener.nextClean() == '\u0000' }
        } catch (e: Exception) {
            null
        } ?: return null
        if (json.optString("protocol", protocol ?: "") != (protocol ?: "")) return null
        val verified = json.optBoolean("verified", false)
        val state = if (verified && json.optString("stage") == "https_round_trip") RouteState.HTTPS_ROUND_TRIP else RouteState.NONE
        val latency = json.optDouble("latency_ms").takeIf { state == RouteState.HTTPS_ROUND_TRIP && it.isFinite() && it >= 0.0 }
        val age = wallMillis - json.optLong("measured_at", wallMillis)
        if (age < -5000L || age >= 60001L) return null
        return CachedRoute(latency, elapsedMillis, verified, 0L, "", state, elapsedMillis - age.coerceAtLeast(0L))
    }

    /** The latency a cached result reports at elapsed (elapsedRealtime): none before it was measured. */
    @JvmStatic
    fun latencyAt(route: CachedRoute, elapsed: Long): Double? = route.latency?.takeIf { elapsed >= route.finishedAt }
}
