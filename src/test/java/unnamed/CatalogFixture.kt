package unnamed

import android.content.Context
import java.time.Instant
import org.json.JSONObject
import stubs.BackendStub

/**
 * The READY catalog state that a verified catalog of the backend stand-in would give. The stand-in's catalog is refused
 * by VlessOutboundValidator's blank literals (the code's own answer), so runs past the catalog start from this state:
 * the session manager bootstraps and loads as the program does, then this puts the stand-in's own routes and profiles
 * documents for that installation into it, joined as RouteCatalogParser joins them.
 */
object CatalogFixture {
    fun ready(context: Context, backend: BackendStub): BetaProfile {
        val manager = BetaSessionManager.factory.getSessionManager(context)
        kotlinx.coroutines.runBlocking { manager.refreshSession(true) }
        val session = SessionStore(context).readSession(backend.baseUrl())!!
        val (rawRoutes, rawProfiles) = backend.catalogDocuments(session.installationId)
        val routesDocument = JSONObject(rawRoutes)
        val profilesDocument = JSONObject(rawProfiles)
        val routes = (0 until routesDocument.getJSONArray("routes").length()).map {
            val route = routesDocument.getJSONArray("routes").getJSONObject(it)
            NodeStats(route.getString("id"), route.getString("name"), route.getString("country"),
                route.getString("entry_country"), route.getBoolean("via_russia"), route.getBoolean("enabled"),
                route.getString("health") == "healthy", route.getBoolean("status_fresh"),
                if (route.isNull("observed_at")) null else Instant.parse(route.getString("observed_at")).toEpochMilli(),
                RouteCatalogParser.readOptionalInt(route, "active_peers"), RouteCatalogParser.readOptionalInt(route, "capacity"),
                RouteCatalogParser.readOptionalInt(route, "free_slots"), route.getBoolean("smart_eligible"),
                route.getString("connection_revision"), RouteCatalogParser.readOptionalInt(route, "free_bridge_slots"),
                route.getString("protocol"), RouteCatalogParser.readOptionalInt(route, "load_percent"), null, null)
        }
        val outbounds = (0 until profilesDocument.getJSONArray("profiles").length()).map {
            val profile = profilesDocument.getJSONArray("profiles").getJSONObject(it)
            val route = routes.first { route -> route.id == profile.getString("id") }
            OutboundConfig(profile.getString("id"), route.name, profile.getString("expected_exit_ip"),
                profile.getJSONObject("outbound"), null, route.country, route.viaRussia,
                profile.getString("connection_revision"), profile.getString("protocol"), route.trialTransport)
        }
        val expiresAt = minOf(Instant.parse(routesDocument.getString("expires_at")).toEpochMilli(),
            Instant.parse(profilesDocument.getString("expires_at")).toEpochMilli())
        val catalog = BetaProfile(RouteCatalogParser.normalizeUrl(backend.baseUrl()), session.installationId, routesDocument.getString("revision"),
            Instant.parse(routesDocument.getString("generated_at")).toEpochMilli(), expiresAt,
            routesDocument.getInt("refresh_after_seconds"), routes, outbounds, rawRoutes, rawProfiles,
            profilesDocument.getString("access_state"), profilesDocument.optString("account_id"))
        // As CatalogLoader publishes a verified catalog: the connection is valid, then READY.
        manager.connectionValid = true
        manager.stateFlow.value = ServiceSnapshot(ConnectionState.READY, catalog)
        return catalog
    }
}
