package unnamed;

/**
 * The running tunnel's profile id and state.
 */
// Shape only: the rest of this class comes with its own job.
public final class ConnectionInfo {
    public final String profileId;
    public final TunnelState state;

    public ConnectionInfo(String profileId, TunnelState state) {
        this.profileId = profileId;
        this.state = state;
    }
}
