package unnamed;

/**
 * The VPN tunnel's state (not the beta service's ConnectionState): off, starting, connected, degraded
 * (connected with trouble), reconnecting after a timeout, failed.
 */
public enum TunnelState {
    CONNECTED,
    DEGRADED,
    STARTING,
    RECONNECTING,
    FAILED,
    DISCONNECTED
}
