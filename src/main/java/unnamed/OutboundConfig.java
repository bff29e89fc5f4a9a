package unnamed;

import org.json.JSONObject;

/**
 * A route's connection profile: the xray `outbound` JSON, the S-Protocol transport when there is
 * one, and the route details (name, country, via-RU flag, trial transport) joined in from the
 * catalog route of the same id. country, viaRussia and trialTransport are null before the join.
 */
public final class OutboundConfig {
    public final String id;
    public final String name;
    public final String expectedExitIp;
    public final JSONObject outbound;
    public final ProxyRouting rtcTransport;
    public final String country;
    public final Boolean viaRussia;
    public final String connectionRevision;
    public final String protocol;
    public final String trialTransport;

    public OutboundConfig(String id, String name, String expectedExitIp, JSONObject outbound, ProxyRouting rtcTransport, String country, Boolean viaRussia, String connectionRevision, String protocol, String trialTransport) {
        this.id = id;
        this.name = name;
        this.expectedExitIp = expectedExitIp;
        this.outbound = outbound;
        this.rtcTransport = rtcTransport;
        this.country = country;
        this.viaRussia = viaRussia;
        this.connectionRevision = connectionRevision;
        this.protocol = protocol;
        this.trialTransport = trialTransport;
    }
}
