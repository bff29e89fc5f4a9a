package unnamed;

/**
 * The VPN tunnel's status: the running profile id (the server id the screen shows), its state, the message that
 * goes with it (a status or failure text, or null), and the backend's reason code of a failure with the error the
 * screen shows for it.
 */
public final class ConnectionInfo {
    /** No tunnel: the status before the VPN service publishes one. */
    public static final ConnectionInfo DISCONNECTED = new ConnectionInfo(null, TunnelState.DISCONNECTED);

    public final String profileId;
    public final TunnelState state;
    public final LocalizedStrings message;
    public final String errorCode;
    public final ErrorState error;

    public ConnectionInfo(String profileId, TunnelState state) {
        this(profileId, state, null);
    }

    public ConnectionInfo(String profileId, TunnelState state, LocalizedStrings message) {
        this(profileId, state, message, null, null);
    }

    public ConnectionInfo(String profileId, TunnelState state, LocalizedStrings message, String errorCode, ErrorState error) {
        this.profileId = profileId;
        this.state = state;
        this.message = message;
        this.errorCode = errorCode;
        this.error = error;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ConnectionInfo)) {
            return false;
        }
        ConnectionInfo info = (ConnectionInfo) other;
        return Equality.areEqual(profileId, info.profileId) && state == info.state && Equality.areEqual(message, info.message)
                && Equality.areEqual(errorCode, info.errorCode) && Equality.areEqual(error, info.error);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(profileId, state, message, errorCode, error);
    }
}
