package unnamed;

/**
 * The VPN tunnel's state (not the beta service's ConnectionState).
 */
// Shape only: the rest of this class comes with its own job.
public enum TunnelState {
    CONNECTED,
    DEGRADED,
    STARTING,
    RECONNECTING,
    FAILED
}
