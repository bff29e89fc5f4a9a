package unnamed;

/** The phase of MainActivity's check job (ConnectionHolder.state): idle, or refreshing the routes' availability. */
public enum ConnectionPhase {
    IDLE,
    REFRESHING
}
