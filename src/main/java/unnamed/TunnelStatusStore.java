package unnamed;

/**
 * The app-wide VPN tunnel status (a StateFlow of ConnectionInfo): the screen collects it, MediaVpnService publishes
 * to it with publish().
 */
public final class TunnelStatusStore {
    public static final FlowStateCell cell = StateCells.create(ConnectionInfo.DISCONNECTED);
    public static final ReadOnlyCell status = new ReadOnlyCell(cell);

    private TunnelStatusStore() {
    }

    public static void publish(ConnectionInfo info) {
        cell.setValue(info);
    }
}
