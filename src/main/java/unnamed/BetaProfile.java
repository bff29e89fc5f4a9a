package unnamed;

import java.util.List;

/**
 * A verified route catalog (RouteCatalogParser.parseCatalog): the normalized base URL and
 * installation it belongs to, the shared revision, its time window in epoch millis, the routes,
 * the profiles joined to them, both raw documents, the access state and the account id ("" when
 * the backend sends none).
 */
public final class BetaProfile {
    /** The generated_at clock-skew allowance RouteCatalogParser.parseTimeWindow grants. */
    private static final long CLOCK_SKEW_MS = 2000L;

    public final String baseUrl;
    public final String installationId;
    public final String revision;
    public final long generatedAt;
    public final long expiresAt;
    public final int refreshAfterSeconds;
    public final List<NodeStats> routes;
    public final List<OutboundConfig> outbounds;
    public final String rawRoutes;
    public final String rawProfiles;
    public final String accessState;
    public final String accountId;

    public BetaProfile(String baseUrl, String installationId, String revision, long generatedAt, long expiresAt, int refreshAfterSeconds, List<NodeStats> routes, List<OutboundConfig> outbounds, String rawRoutes, String rawProfiles, String accessState, String accountId) {
        this.baseUrl = baseUrl;
        this.installationId = installationId;
        this.revision = revision;
        this.generatedAt = generatedAt;
        this.expiresAt = expiresAt;
        this.refreshAfterSeconds = refreshAfterSeconds;
        this.routes = routes;
        this.outbounds = outbounds;
        this.rawRoutes = rawRoutes;
        this.rawProfiles = rawProfiles;
        this.accessState = accessState;
        this.accountId = accountId;
    }

    /** True while now lies in [generatedAt - 2 s, expiresAt). */
    public boolean isValidAt(long now) {
        return now >= generatedAt - CLOCK_SKEW_MS && now < expiresAt;
    }
}
