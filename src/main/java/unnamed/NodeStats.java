/*
 * Holds one catalog route as an immutable value: the constructor stores each of its nineteen
 * arguments unchanged in the final field of the same name, with no checks or defaulting.
 */
package unnamed;

/**
 * One route of the route catalog, with its live status. The Integer and Long members are null
 * when the catalog sends null or leaves them out; recommendedNetwork and trialTransport are null
 * when absent.
 */
public final class NodeStats {
    public final String id;
    public final String name;
    public final String country;
    public final String entryCountry;
    public final boolean viaRussia;
    public final boolean enabled;
    public final boolean healthy;
    public final boolean statusFresh;
    /**
     * Boxed, so a missing timestamp stays null rather than becoming 0; unboxing it without a null
     * check throws NullPointerException.
     */
    public final Long observedAt;
    /**
     * This and the other Integer counts below are boxed in the same way, so a null one throws when
     * unboxed.
     */
    public final Integer activePeers;
    public final Integer capacity;
    public final Integer freeSlots;
    public final boolean smartEligible;
    public final String connectionRevision;
    public final Integer freeBridgeSlots;
    public final String protocol;
    public final Integer loadPercent;
    /**
     * One of the two NetworkType values, or null.
     */
    public final NetworkType recommendedNetwork;
    public final String trialTransport;

    /**
     * Parameters follow the field order; neighbouring parameters often share a type (the booleans,
     * the Integers), so swapping two at a call site still compiles.
     */
    public NodeStats(String id, String name, String country, String entryCountry, boolean viaRussia, boolean enabled, boolean healthy, boolean statusFresh, Long observedAt, Integer activePeers, Integer capacity, Integer freeSlots, boolean smartEligible, String connectionRevision, Integer freeBridgeSlots, String protocol, Integer loadPercent, NetworkType recommendedNetwork, String trialTransport) {
        this.id = id;
        this.name = name;
        this.country = country;
        this.entryCountry = entryCountry;
        this.viaRussia = viaRussia;
        this.enabled = enabled;
        this.healthy = healthy;
        this.statusFresh = statusFresh;
        this.observedAt = observedAt;
        this.activePeers = activePeers;
        this.capacity = capacity;
        this.freeSlots = freeSlots;
        this.smartEligible = smartEligible;
        this.connectionRevision = connectionRevision;
        this.freeBridgeSlots = freeBridgeSlots;
        this.protocol = protocol;
        this.loadPercent = loadPercent;
        this.recommendedNetwork = recommendedNetwork;
        this.trialTransport = trialTransport;
    }
}
