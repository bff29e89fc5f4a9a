package unnamed

// The restart block of ConnectionStatusCard: recomposes it with the same arguments (changed flags marked "forced").
class StatusCardRestart(
    private val connInfo: ConnectionInfo,
    private val uiState: ServiceSnapshot,
    private val lastUsedCigConfig: OutboundConfig?,
    private val selectedConfig: OutboundConfig?,
    private val isLoading: Boolean,
    private val isSmartLoading: Boolean,
    private val connectionActionMode: Availability,
    private val annotatedString: TrafficStats,
    private val restoreState: lg0,
    private val current: wg0,
    private val clickableText: lg0,
    private val action: lg0,
    private val deletedConfig: ActionOverride?,
    private val onShowUpdateDialog: lg0,
    private val stringResId: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        EntryFactory.ConnectionStatusCard(connInfo, uiState, lastUsedCigConfig, selectedConfig, isLoading, isSmartLoading, connectionActionMode, annotatedString, restoreState, current, clickableText, action, deletedConfig, onShowUpdateDialog, composer as ComposerState, stringResId or 1)
        return Unit
    }
}
