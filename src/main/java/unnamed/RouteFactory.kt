package unnamed

import java.security.MessageDigest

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
}
