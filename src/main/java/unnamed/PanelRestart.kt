package unnamed

// The restart block of ConnectionPanel: recomposes it with the same arguments (changed flags marked "forced").
class PanelRestart(
    private val scrollState: HomeTab,
    private val onCopyLink: (Any?) -> Any?,
    private val connInfo: ConnectionInfo,
    private val uiState: ServiceSnapshot,
    private val configs: ArrayList<Any?>,
    private val selectedOutbound: OutboundConfig?,
    private val selectedOutbound1: OutboundConfig?,
    private val isEditMode: Boolean,
    private val isLatencyLoading: Boolean,
    private val allLatencies: LinkedHashMap<String, Any?>,
    private val latencyResults: Map<String, Any?>,
    private val latencyTestError: TrafficStats,
    private val isCustomSelected: Boolean,
    private val errorMessage: LocalizedStrings?,
    private val errorDoneMessage: Long,
    private val isHoneAvailable: SnackbarHostState,
    private val isLatencyTestInProgress: (Any?) -> Any?,
    private val onCertificateIndigo: (Any?) -> Any?,
    private val onHoneClick: () -> Any?,
    private val onSmartConnectionClick: () -> Any?,
    private val onSettingsClick: () -> Any?,
    private val onSetCig: (Any?) -> Any?,
    private val onCleanLatencyError: ActionOverride?,
    private val onConnect: () -> Any?,
    private val changed: Int,
    private val min: UpdateState,
    private val onSwitchToCustom: () -> Any?,
    private val theme1: () -> Any?,
    private val changedFlags: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        EntryFactory.ConnectionPanel(scrollState, onCopyLink, connInfo, uiState, configs, selectedOutbound, selectedOutbound1, isEditMode, isLatencyLoading, allLatencies, latencyResults, latencyTestError, isCustomSelected, errorMessage, errorDoneMessage, isHoneAvailable, isLatencyTestInProgress, onCertificateIndigo, onHoneClick, onSmartConnectionClick, onSettingsClick, onSetCig, onCleanLatencyError, onConnect, changed, min, onSwitchToCustom, theme1, composer as ComposerState, changedFlags or 1)
        return Unit
    }
}
