package unnamed;

/**
 * The connect button's state for a server (actionStateFor, DebugTag.handleConnectionChanged) and whether the tunnel
 * is waiting for the network (isWaitingForNetwork).
 */
public final class ConnectionStatus {
    public static ConnectionUpdate actionStateFor(String serverId, ConnectionInfo info, boolean automatic) {
        return DebugTag.handleConnectionChanged(serverId, info, automatic);
    }

    // The tunnel holds a session but is not connected: it is starting or reconnecting and waits for the network.
    public static boolean isWaitingForNetwork(ConnectionInfo info) {
        return DebugTag.isSessionBearingState(info) && info.state != TunnelState.CONNECTED;
    }
}
