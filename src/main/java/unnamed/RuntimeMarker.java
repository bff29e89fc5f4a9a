package unnamed;

/** Whether a tunnel status is connected (CONNECTED or DEGRADED: traffic flows). */
public final class RuntimeMarker {
    private RuntimeMarker() {
    }

    public static boolean isConnected(ConnectionInfo status) {
        return status.state == TunnelState.CONNECTED || status.state == TunnelState.DEGRADED;
    }
}
