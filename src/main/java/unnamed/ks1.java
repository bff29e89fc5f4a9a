package unnamed;

import androidx.compose.ui.text.input.VisualTransformation;

/**
 * The connect button's state for a server (actionStateFor, DebugTag.handleConnectionChanged) and whether the tunnel
 * is waiting for the network (isWaitingForNetwork). g, h, i and p are library copies (text selection's
 * SelectionAdjustment None/Word/Paragraph and VisualTransformation.None) with no behaviour.
 */
public final class ks1 {
    public static final SelectionAdjustment g = null;
    public static final SelectionAdjustment h = null;
    public static final SelectionAdjustment i = null;
    public static final VisualTransformation p = null;

    public static ConnectionUpdate actionStateFor(String serverId, ConnectionInfo info, boolean automatic) {
        return DebugTag.handleConnectionChanged(serverId, info, automatic);
    }

    // The tunnel holds a session but is not connected: it is starting or reconnecting and waits for the network.
    public static boolean isWaitingForNetwork(ConnectionInfo info) {
        return DebugTag.isSessionBearingState(info) && info.state != TunnelState.CONNECTED;
    }
}
