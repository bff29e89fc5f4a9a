/*
 * Keeps every argument of one ConnectionPanel call so that Compose can run that call again by
 * itself when the panel's scope is invalidated. invoke takes the composer handed to the restart
 * lambda, casts it to ComposerState and calls ConnectionPanel with the stored values unchanged.
 */
package unnamed

// The restart block of ConnectionPanel: recomposes it with the same arguments (changed flags marked "forced").
class PanelRestart(
    private val tab: HomeTab,
    private val onTab: (Any?) -> Any?,
    private val connInfo: ConnectionInfo,
    private val snapshot: ServiceSnapshot,
    private val configs: ArrayList<Any?>,
    private val selected: OutboundConfig?,
    private val connected: OutboundConfig?,
    private val automatic: Boolean,
    private val connectAllowed: Boolean,
    private val availability: LinkedHashMap<String, Any?>,
    private val latencies: Map<String, Any?>,
    private val traffic: TrafficStats,
    private val checking: Boolean,
    private val countText: LocalizedStrings?,
    private val now: Long,
    private val snackbarHostState: SnackbarHostState,
    private val onSelectServer: (Any?) -> Any?,
    private val onConnectWith: (Any?) -> Any?,
    private val onSmartConnect: () -> Any?,
    private val onStop: () -> Any?,
    private val onCheckAll: () -> Any?,
    private val onCheckServer: (Any?) -> Any?,
    private val override: ActionOverride?,
    private val onAccountAction: () -> Any?,
    private val topUpCount: Int,
    private val updateState: UpdateState,
    private val onInstallUpdate: () -> Any?,
    private val onLater: () -> Any?,
    private val changedFlags: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        // The composer must be a ComposerState, or the cast throws ClassCastException; the
        // lambda's second argument is not read.
        EntryFactory.ConnectionPanel(tab, onTab, connInfo, snapshot, configs, selected, connected, automatic, connectAllowed, availability, latencies, traffic, checking, countText, now, snackbarHostState, onSelectServer, onConnectWith, onSmartConnect, onStop, onCheckAll, onCheckServer, override, onAccountAction, topUpCount, updateState, onInstallUpdate, onLater, composer as ComposerState, changedFlags or 1)
        // Returns Unit, because the restart lambda yields no result.
        return Unit
    }
}
