package unnamed

// The restart block of ConnectionPanel: recomposes it with the same arguments (changed flags marked "forced").
class PanelRestart(
    private val scrollState: HomeTab,
    private val onCopyLink: wg0,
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
    private val isHoneAvailable: RequestGate,
    private val isLatencyTestInProgress: wg0,
    private val onCertificateIndigo: wg0,
    private val onHoneClick: lg0,
    private val onSmartConnectionClick: lg0,
    private val onSettingsClick: lg0,
    private val onSetCig: wg0,
    private val onCleanLatencyError: ActionOverride?,
    private val onConnect: lg0,
    private val changed: Int,
    private val min: UpdateState,
    private val onSwitchToCustom: lg0,
    private val theme1: lg0,
    private val changedFlags: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        EntryFactory.ConnectionPanel(scrollState, onCopyLink, connInfo, uiState, configs, selectedOutbound, selectedOutbound1, isEditMode, isLatencyLoading, allLatencies, latencyResults, latencyTestError, isCustomSelected, errorMessage, errorDoneMessage, isHoneAvailable, isLatencyTestInProgress, onCertificateIndigo, onHoneClick, onSmartConnectionClick, onSettingsClick, onSetCig, onCleanLatencyError, onConnect, changed, min, onSwitchToCustom, theme1, composer as ComposerState, changedFlags or 1)
        return Unit
    }
}
