package unnamed;

/** The phase of MainActivity's connect job (ConnectionHolder.state): idle, or refreshing the route's session before connecting. */
public enum ConnectionPhase {
    IDLE,
    REFRESHING
}
