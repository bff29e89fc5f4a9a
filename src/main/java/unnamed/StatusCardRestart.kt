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
    private val restoreState: () -> Any?,
    private val current: (Any?) -> Any?,
    private val clickableText: () -> Any?,
    private val action: () -> Any?,
    private val deletedConfig: ActionOverride?,
    private val onShowUpdateDialog: () -> Any?,
    private val stringResId: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        EntryFactory.ConnectionStatusCard(connInfo, uiState, lastUsedCigConfig, selectedConfig, isLoading, isSmartLoading, connectionActionMode, annotatedString, restoreState, current, clickableText, action, deletedConfig, onShowUpdateDialog, composer as ComposerState, stringResId or 1)
        return Unit
    }
}
