/*
 * Keeps every argument of one ConnectionStatusCard call, and when invoked it calls
 * ConnectionStatusCard again with those same values. The second argument of invoke is ignored. The
 * composer is cast to ComposerState, so passing anything else throws ClassCastException.
 */
package unnamed

// The restart block of ConnectionStatusCard: recomposes it with the same arguments (changed flags marked "forced").
class StatusCardRestart(
    private val connInfo: ConnectionInfo,
    private val snapshot: ServiceSnapshot,
    private val server: OutboundConfig?,
    private val connected: OutboundConfig?,
    private val automatic: Boolean,
    private val connectAllowed: Boolean,
    private val availability: Availability,
    private val traffic: TrafficStats,
    private val onSelectServer: () -> Any?,
    private val onConnectWith: (Any?) -> Any?,
    private val onSmartConnect: () -> Any?,
    private val onStop: () -> Any?,
    private val override: ActionOverride?,
    private val onAccountAction: () -> Any?,
    private val changedFlags: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        // OR-ing 1 sets only the lowest bit and passes every other bit on unchanged; for example,
        // flags 0b110 become 0b111.
        EntryFactory.ConnectionStatusCard(connInfo, snapshot, server, connected, automatic, connectAllowed, availability, traffic, onSelectServer, onConnectWith, onSmartConnect, onStop, override, onAccountAction, composer as ComposerState, changedFlags or 1)
        return Unit
    }
}
