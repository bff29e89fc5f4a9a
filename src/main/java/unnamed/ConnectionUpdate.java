package unnamed;

/**
 * The connect button's decision: its action, the running profile to leave first (or null), and
 * whether the request matched the running session.
 */
public final class ConnectionUpdate {
    public final ConnectionAction action;
    public final String pendingTarget;
    public final boolean matches;

    public ConnectionUpdate(ConnectionAction action, String pendingTarget, boolean matches) {
        this.action = action;
        this.pendingTarget = pendingTarget;
        this.matches = matches;
    }
}
