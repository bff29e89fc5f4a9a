package unnamed;

/**
 * The running tunnel's profile id (the server id the screen shows), its state and the message that goes with it
 * (a status or failure text, or null).
 */
// Shape only: the rest of this class comes with its own job.
public final class ConnectionInfo {
    public final String profileId;
    public final TunnelState state;
    public final LocalizedStrings message;

    public ConnectionInfo(String profileId, TunnelState state) {
        this(profileId, state, null);
    }

    public ConnectionInfo(String profileId, TunnelState state, LocalizedStrings message) {
        this.profileId = profileId;
        this.state = state;
        this.message = message;
    }

    public String getServerId() {
        return profileId;
    }
}
