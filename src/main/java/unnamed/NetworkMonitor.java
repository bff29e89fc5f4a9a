package unnamed;

/**
 * The app-wide traffic of the running tunnel (a StateFlow of TrafficStats): the screen collects it, MediaVpnService
 * publishes to it with publish().
 */
public final class NetworkMonitor {
    public static final FlowStateCell cell = StateCells.create(new TrafficStats(null, null, null));
    public static final ReadOnlyCell state = new ReadOnlyCell(cell);

    private NetworkMonitor() {
    }

    public static void publish(TrafficStats stats) {
        cell.setValue(stats);
    }
}
